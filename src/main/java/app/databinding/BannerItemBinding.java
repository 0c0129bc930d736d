package app.databinding;

import android.view.View;

import binding.BindingBase;

/**
 * Declares no view fields; the subclass keeps its own root reference.
 */
public abstract class BannerItemBinding extends BindingBase {

    public BannerItemBinding(View v) {
        super(v, 0, null);
    }
}
