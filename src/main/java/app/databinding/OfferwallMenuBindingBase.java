/*
 * Abstract data-binding base for a layout with one icon view, plus two writable slots for a portal
 * menu and its fragment holder.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import co.nordevik.mikoshi.model.data.OfferwallPortalMenu;

import app.ui.OfferwallPortalFragmentHolder;

import androidx.databinding.ViewDataBinding;

public abstract class OfferwallMenuBindingBase extends ViewDataBinding {

    /**
     * Not final and not set by the constructor, so it stays null until assigned, as does
     * portalState.
     */
    public OfferwallPortalMenu portalMenu;
    public OfferwallPortalFragmentHolder portalState;
    public final ImageView iconView;

    public OfferwallMenuBindingBase(View root, ImageView iconView) {
        super(null, root, 0);
        this.iconView = iconView;
    }
}
