package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import binding.BindingBase;

public abstract class OfferwallPortalBinding extends BindingBase {

    public final RecyclerView recyclerView;
    public final TextView descriptionView;
    public final TextView titleView;

    /**
     * The subclass passes the recycler, description and title from slots 3, 2 and 1 of its mapped
     * array.
     */
    public OfferwallPortalBinding(View v, RecyclerView recyclerView, TextView descriptionView, TextView titleView) {
        super(v, 0, null);
        this.recyclerView = recyclerView;
        this.descriptionView = descriptionView;
        this.titleView = titleView;
    }
}
