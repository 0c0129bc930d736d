/*
 * Abstract binding for a banner view that holds the banner's image, title and root layout. It also
 * has public slots for the Banner shown and the BannerClickListener that handles it. The
 * constructor only stores the views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import co.nordevik.mikoshi.model.data.Banner;

import androidx.databinding.ViewDataBinding;
import app.listener.BannerClickListener;

public abstract class BannerBinding extends ViewDataBinding {

    public final ImageView imageView;
    public final ConstraintLayout rootLayout;
    public final TextView titleView;
    /**
     * Variable slots are plain public fields; nothing in this class reads them or schedules a
     * rebind when they change.
     */
    public Banner banner;
    public BannerClickListener viewModel;

    public BannerBinding(View v, ImageView imageView, ConstraintLayout rootLayout, TextView titleView) {
        super(null, v, 0);
        this.imageView = imageView;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
    }
}
