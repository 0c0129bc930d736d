package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import binding.BindingMapper;

import co.nordevik.mikoshi.model.data.Account;

import listener.AccountActionListener;
import listener.AccountPresenter;

/**
 * Base for an account row. It holds four views plus the account, listener and presenter that a
 * subclass binds.
 */
public abstract class AbstractAccountBinding extends BindingMapper {
    public static final int NO_ID = 0;
    public Account account;
    public AccountActionListener accountActionListener;
    public AccountPresenter accountPresenter;
    public final ImageView iconView;
    public final TextView nameView;
    public final ImageView statusIcon;
    public final TextView subtitleView;

    /**
     * Argument order is icon, name, status icon, subtitle.
     */
    public AbstractAccountBinding(View view, ImageView imageView, TextView textView, ImageView imageView2, TextView textView2) {
        super(view, 0, null);
        this.iconView = imageView;
        this.nameView = textView;
        this.statusIcon = imageView2;
        this.subtitleView = textView2;
    }
}
