/*
 * Base binding for a list row that shows one CalendarAccount in an icon, a name, a status icon and
 * a subtitle view. It also holds listener and presenter fields that callers assign. Subclasses
 * keep the account by implementing setAccount, and getAccount returns the protected field they
 * set. inflate creates the row from its layout through DataBindingUtil.
 */
package app.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import co.nordevik.mikoshi.R;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import co.nordevik.mikoshi.model.data.CalendarAccount;

import app.listener.AccountActionListener;
import app.listener.AccountPresenter;

public abstract class AbstractCalendarAccountBinding extends ViewDataBinding {
    public static final int NO_ID = 0;
    protected CalendarAccount account;
    public AccountActionListener accountActionListener;
    public AccountPresenter accountPresenter;
    public final ImageView iconView;
    public final TextView nameView;
    public final ImageView statusIcon;
    public final TextView subtitleView;

    public AbstractCalendarAccountBinding(View view, ImageView imageView, TextView textView, ImageView imageView2, TextView textView2) {
        // Passes a null binding component and zero observable local fields, so no field changes
        // are tracked here.
        super(null, view, 0);
        this.iconView = imageView;
        this.nameView = textView;
        this.statusIcon = imageView2;
        this.subtitleView = textView2;
    }

    public CalendarAccount getAccount() {
        return account;
    }

    /** Sets the row's account and has the row show it. */
    public abstract void setAccount(CalendarAccount account);

    /**
     * The layout's generated binding must extend this type, or the implicit cast throws
     * ClassCastException.
     */
    public static AbstractCalendarAccountBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.list_item_link_cal_todo, root, attachToRoot);
    }
}
