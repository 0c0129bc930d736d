/*
 * Base binding for a provider row that shows a mail address and a provider icon. inflate builds it
 * from its layout through DataBindingUtil.
 */
package app.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import co.nordevik.mikoshi.R;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractProviderBinding extends ViewDataBinding {
    public static final int NO_ID = 0;
    public final TextView mailAddressView;
    public final ImageView providerIconView;

    public AbstractProviderBinding(View view, TextView textView, ImageView imageView) {
        super(null, view, 0);
        this.mailAddressView = textView;
        this.providerIconView = imageView;
    }

    public static AbstractProviderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The layout's generated binding must extend this type, or the implicit cast throws
        // ClassCastException.
        return DataBindingUtil.inflate(inflater, R.layout.list_item_select_amazon_account, root, attachToRoot);
    }
}
