package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.ViewModelKt;

import app.callback.BindingClickCallback;
import app.callback.BindingClickListener;
import app.ui.DialogButtonClickListener;
import app.ui.FragmentCallbacks;
import app.ui.FragmentDismissClickListener;
import app.viewmodel.CalendarReauthAction;
import app.viewmodel.CalendarViewModel;
import co.nordevik.mikoshi.R;

import co.nordevik.mikoshi.model.data.CalendarAccount;
import co.nordevik.mikoshi.view.fragment.LinkCalTodoFragment;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;

/**
 * list_item_link_cal_todo: one linked calendar account; the name shows the account uid. As in
 * LinkMailAddressItemBinding, the icon (source id 1) asks to delete the account and the subtitle
 * (source id 2) starts its re-authorisation; both listeners are set on the first pass (bit 8).
 */
public final class LinkCalTodoItemBindingImpl extends AbstractCalendarAccountBinding implements BindingClickListener {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1L;
    private final BindingClickCallback deleteClickCallback = new BindingClickCallback(this, 1);
    private final BindingClickCallback authClickCallback = new BindingClickCallback(this, 2);

    static {
        sViewsWithIds.put(R.id.provider, 4);
    }

    public LinkCalTodoItemBindingImpl(View v) {
        this(v, mapBindings(null, v, 5, null, sViewsWithIds));
    }

    private LinkCalTodoItemBindingImpl(View v, Object[] bindings) {
        super(v, (ImageView) bindings[1], (TextView) bindings[2], (ImageView) bindings[4], (TextView) bindings[3]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.iconView.setTag(null);
        this.nameView.setTag(null);
        this.subtitleView.setTag(null);
        v.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((flags & 8L) != 0) {
            this.iconView.setOnClickListener(deleteClickCallback);
            this.subtitleView.setOnClickListener(authClickCallback);
        }
        CalendarAccount account = this.account;
        TextViewBindingAdapter.setText(this.nameView, account != null ? account.getUid() : null);
    }

    @Override
    public void setAccount(CalendarAccount account) {
        this.account = account;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        requestRebind();
    }

    @Override
    public void onClick(int sourceId) {
        CalendarAccount account = this.account;
        FragmentCallbacks callbacks = (FragmentCallbacks) (sourceId == 1 ? this.accountActionListener : this.accountPresenter);
        if (callbacks == null || account == null) return;
        LinkCalTodoFragment fragment = (LinkCalTodoFragment) callbacks.getFragment();
        if (sourceId == 1) {
            new AlertDialog.Builder(fragment.requireContext())
                    .setMessage(fragment.getString(R.string.link_cal_todo_delete))
                    .setPositiveButton(fragment.getString(R.string.app_delete), new DialogButtonClickListener(2, fragment, account))
                    .setNegativeButton(fragment.getString(R.string.app_cancel), new FragmentDismissClickListener(22))
                    .setCancelable(false)
                    .show();
        } else {
            CalendarViewModel viewModel = fragment.getViewModel();
            String clientState = fragment.getString(R.string.app_url_auth_calendar);
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                    (scope, continuation) -> new CalendarReauthAction(viewModel, account, clientState).run(continuation));
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
