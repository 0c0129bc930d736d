package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.nordevik.mikoshi.R;

/**
 * Binding of list_item_enquete: a survey row with its image, title, points, remaining capacity
 * and remaining time (term and unit).
 */
public abstract class EnqueteItemBinding extends ViewDataBinding {
    public final TextView capacity;
    public final ImageView image;
    public final TextView point;
    public final TextView term;
    public final TextView title;
    public final TextView unit;

    public EnqueteItemBinding(View root, TextView capacity, ImageView image, TextView point, TextView term, TextView title, TextView unit) {
        super(null, root, 0);
        this.capacity = capacity;
        this.image = image;
        this.point = point;
        this.term = term;
        this.title = title;
        this.unit = unit;
    }

    public static EnqueteItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.list_item_enquete, root, attachToRoot);
    }
}
