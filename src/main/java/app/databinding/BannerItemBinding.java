/*
 * Abstract binding for a banner list item that has no view fields or variables and only passes its
 * root view to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BannerItemBinding extends ViewDataBinding {

    public BannerItemBinding(View v) {
        super(null, v, 0);
    }
}
