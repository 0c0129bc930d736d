/*
 * Binds one linked-account row: it shows the account's uid in the name view and sends taps on two
 * views to one shared onClick through numbered callbacks. setAccount and invalidateAll set bits in
 * dirtyFlags and call requestRebind, and executeBindings later reads and clears those bits to
 * decide which views to touch. Bit 8 means a full rebind (listeners and text), and bit 4 means the
 * account changed (text only). Tap id 1 opens a confirm-delete dialog and tap id 2 starts linking
 * through the fragment's view model. Both do nothing unless a listener is present and its
 * caseIndex is not 0.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.callback.BindingClickCallback
import app.callback.BindingClickListener
import app.ui.FragmentCallbacks
import app.listener.AccountActionListener
import app.ui.DialogButtonClickListener
import app.ui.FragmentDismissClickListener
import app.viewmodel.AccountLinkViewModel
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Account
import co.nordevik.mikoshi.view.fragment.LinkMailAddressFragment

class LinkMailAddressItemBinding private constructor(
    rootView: View,
    bindings: Array<Any?>,
) : AbstractAccountBinding(
    rootView,
    bindings[1] as ImageView,
    bindings[2] as TextView,
    bindings[4] as ImageView,
    bindings[3] as TextView,
), BindingClickListener {
    /**
     * Bitmask of pending work, read and cleared in executeBindings; init replaces the -1 start
     * value with 8 before any bind runs.
     */
    var dirtyFlags: Long = -1L
    /**
     * Id 2 reaches onClick as sourceId 2 and is attached to subtitleView; id 1 below is attached
     * to iconView.
     */
    val authClickCallback = BindingClickCallback(this, 2)
    val deleteClickCallback = BindingClickCallback(this, 1)

    /**
     * mapBindings fills a 5-slot array from the view tree; slot 4 is found through the
     * R.id.provider entry in sViewsWithIds.
     */
    constructor(view: View) : this(view, mapBindings(null, view, 5, null, sViewsWithIds))

    init {
        iconView.tag = null
        nameView.tag = null
        (bindings[0] as ConstraintLayout).tag = null
        subtitleView.tag = null
        rootView.setTag(R.id.dataBinding, this)
        // Flag 8 requests a full first bind, so the click listeners get attached.
        synchronized(this) {
            dirtyFlags = 8L
        }
        requestRebind()
    }


    override fun executeBindings() {
        val pendingBindFlags: Long
        val oMailAddress: String?

        synchronized(this) {
            // The snapshot and clear happen under the same lock the setters use, so a bit set
            // after this point stays for the next pass and is not lost.
            pendingBindFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }

        // Mask 12 is 4 or 8. Text is refreshed after setAccount (dirty 4, and 4 and 12 = 4) or on
        // a full rebind (dirty 8), but listeners are attached only on 8.
        val anotherBindFlag: Long = pendingBindFlags and 12L
        if (anotherBindFlag != 0L) {
            // A null account gives null text.
            oMailAddress = account?.uid
        } else {
            oMailAddress = null
        }
        if (pendingBindFlags and 8L != 0L) {
            iconView.setOnClickListener(deleteClickCallback)
            subtitleView.setOnClickListener(authClickCallback)
        }
        if (anotherBindFlag != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(nameView, oMailAddress)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            // True while any dirty bit is still waiting for executeBindings.
            return false || (dirtyFlags != 0L)
        }
    }


    override fun setAccount(account: Account?) {
        this.account = account
        synchronized(this) {
            // OR keeps an earlier pending 8, so a full rebind queued before this call is not
            // reduced to a text-only one.
            dirtyFlags = dirtyFlags or 4L
        }
        requestRebind()
    }

    override fun onClick(sourceId: Int) {
        if (sourceId == 1) {
            val pAccountActionListener: AccountActionListener? = accountActionListener
            val pAccount: Account? = account
            if (pAccountActionListener != null) {
                // Delete path: caseIndex 0 drops the tap, and any other value needs the holder's
                // fragment to be a LinkMailAddressFragment.
                val callbacks = pAccountActionListener as FragmentCallbacks
                when (callbacks.caseIndex) {
                    0 -> {
                        // this variant ignores the click
                    }
                    else -> {
                        val fragment: Fragment = callbacks.fragment as LinkMailAddressFragment
                        val builder = androidx.appcompat.app.AlertDialog.Builder(fragment.requireContext())
                        val message = fragment.requireContext().getString(R.string.other_link_mail_address_delete)
                        builder.setMessage(message)
                        builder.setPositiveButton(
                            fragment.requireContext().getString(R.string.app_delete),
                            DialogButtonClickListener(3, fragment, pAccount),
                        )
                        builder.setNegativeButton(
                            fragment.requireContext().getString(R.string.app_cancel),
                            FragmentDismissClickListener(22),
                        )
                        // Back press and outside taps don't close the dialog, so it ends only
                        // through one of its two buttons.
                        builder.setCancelable(false)
                        builder.show()
                    }
                }
            }
        } else if (sourceId == 2) {
            // Link path: the account is force-unwrapped below, so an account must be set before
            // this tap.
            val pAccountPresenter: FragmentCallbacks? = accountPresenter as FragmentCallbacks?
            val pAccount: Account? = account
            if (pAccountPresenter != null) {
                val callbacks = pAccountPresenter as FragmentCallbacks
                when (callbacks.caseIndex) {
                    0 -> {
                        // this variant ignores the click
                    }
                    else -> {
                        val fragment = callbacks.fragment as LinkMailAddressFragment
                        val viewModel: AccountLinkViewModel = fragment.viewModel
                        // The auth address comes from a string resource and is passed with the
                        // account to linkAccount.
                        val authUrl = fragment.getString(R.string.app_url_auth_mail)
                        viewModel.linkAccount(pAccount!!, authUrl)
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray().also {
            it.put(R.id.provider, 4)
        }
    }

    /**
     * Resets to the single full-rebind bit 8 instead of OR-ing it in, and that bit covers every
     * view this binding updates.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 8L
        }
        requestRebind()
    }

    /**
     * No variables are routed through here and no observable fields are watched, so both hooks
     * report false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
