package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.nordevik.mikoshi.model.data.Account;

import binding.BindingBase;
import listeners.AccountSelectionListener;

public abstract class AccountItemBinding extends BindingBase {

    public static final int NO_INDEX = 0;
    public final TextView nameView;
    public final ImageView iconView;
    /**
     * account and viewModel are not set by the constructor and stay null until assigned.
     */
    public Account account;
    public AccountSelectionListener viewModel;

    public AccountItemBinding(View v, TextView nameView, ImageView iconView) {
        super(v, 0, null);
        this.nameView = nameView;
        this.iconView = iconView;
    }
}
