/*
 * Abstract binding for an offerwall portal screen, holding a title, a description and the
 * RecyclerView that lists its entries. The constructor only stores these three views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

public abstract class OfferwallPortalBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final TextView descriptionView;
    public final TextView titleView;

    public OfferwallPortalBinding(View v, RecyclerView recyclerView, TextView descriptionView, TextView titleView) {
        super(null, v, 0);
        this.recyclerView = recyclerView;
        this.descriptionView = descriptionView;
        this.titleView = titleView;
    }
}
