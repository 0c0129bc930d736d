/*
 * Abstract data-binding holder for an account list row, keeping its name TextView and icon
 * ImageView plus public slots for the bound Account and an AccountSelectionListener. Its static
 * inflate method builds the row from the list_item_contact_options layout through DataBindingUtil,
 * which returns the binding created for that layout.
 */
package app.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import co.nordevik.mikoshi.R;
import android.widget.ImageView;
import android.widget.TextView;

import co.nordevik.mikoshi.model.data.Account;

import androidx.databinding.ViewDataBinding;
import app.listener.AccountSelectionListener;

public abstract class AccountItemBinding extends ViewDataBinding {

    public static final int NO_INDEX = 0;
    public final TextView nameView;
    public final ImageView iconView;
    public Account account;
    public AccountSelectionListener viewModel;

    public AccountItemBinding(View v, TextView nameView, ImageView iconView) {
        // The null binding component and 0 local field count mean this binding tracks no
        // observable fields of its own.
        super(null, v, 0);
        this.nameView = nameView;
        this.iconView = iconView;
    }

    /**
     * attachToRoot follows LayoutInflater: when true the inflated row is added to root at once,
     * when false root only supplies layout parameters.
     */
    public static AccountItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.list_item_contact_options, root, attachToRoot);
    }
}
