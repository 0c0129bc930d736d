/*
 * Declares the abstract binding for an order-history item row. It holds final references to a
 * divider, a feedback button, an image and a text view that a subclass supplies through the
 * constructor, plus a static inflate entry point.
 */
package app.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import co.nordevik.mikoshi.R;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemBaseBinding extends ViewDataBinding {
    public ItemBaseBinding(View view, View view2, ImageButton imageButton, ImageView imageView, TextView textView) {
        super(null, view, 0);
        this.dividerView = view2;
        this.feedbackButton = imageButton;
        this.itemImageView = imageView;
        this.itemTextView = textView;
    }

    public static final int NONE;

    static {
        NONE = 0;
    }

    public final View dividerView;
    public final ImageButton feedbackButton;
    public final ImageView itemImageView;
    public final TextView itemTextView;

    public static ItemBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The library's generic result is cast to this class, so the binding it makes for this
        // layout must extend it.
        return DataBindingUtil.inflate(inflater, R.layout.list_item_orderhistory_items, root, attachToRoot);
    }
}
