package app.databinding;

import android.view.View;
import android.widget.ImageView;

import co.nordevik.mikoshi.model.data.OfferwallPortalMenu;

import app.ui.OfferwallPortalFragmentHolder;

import i3.e_2;

public abstract class OfferwallMenuBindingBase extends e_2 {

    /**
     * The constructor does not set these, so both stay null until assigned.
     */
    public OfferwallPortalMenu portalMenu;
    public OfferwallPortalFragmentHolder portalState;
    public final ImageView iconView;

    public OfferwallMenuBindingBase(View root, ImageView iconView) {
        super(root, 0, null);
        this.iconView = iconView;
    }
}
