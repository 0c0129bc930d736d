package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.adapters.TextViewBindingAdapter;

import co.nordevik.mikoshi.R;

import app.callback.BindingClickCallback;
import app.callback.BindingClickListener;
import co.nordevik.mikoshi.model.data.Account;
import app.listener.AccountSelectionListener;

/**
 * list_item_contact_options: one linked account (provider icon and address); a tap passes the account to viewModel.
 */
public final class ContactOptionsBindingImpl extends AccountItemBinding implements BindingClickListener {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1L;
    public final BindingClickCallback clickCallback;

    static {
        sViewsWithIds.put(R.id.provider_icon, 2);
    }

    public ContactOptionsBindingImpl(View v) {
        this(v, mapBindings(null, v, 3, null, sViewsWithIds));
    }

    private ContactOptionsBindingImpl(View v, Object[] bindings) {
        super(v, (TextView) bindings[1], (ImageView) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.nameView.setTag(null);
        v.setTag(R.id.dataBinding, this);
        clickCallback = new BindingClickCallback(this, 1);
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final void onClick(int sourceId) {
        Account account = this.account;
        AccountSelectionListener listener = this.viewModel;
        if (listener != null) {
            listener.onAccountSelected(account);
        }
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Account account = this.account;
        TextViewBindingAdapter.setText(this.nameView, account != null ? account.getUid() : null);
        if ((flags & 4L) != 0) {
            this.getRoot().setOnClickListener(this.clickCallback);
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
            this.dirtyFlags = 4L;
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
