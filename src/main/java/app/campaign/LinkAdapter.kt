/*
 * Shows linked accounts in a RecyclerView. The fixed mode given at construction picks one row
 * layout and one bind routine for the whole list. Callers replace the items and the provider list
 * together through setData and switch edit mode through setEditing, and each of these asks for a
 * full rebind. On bind, the row's item is cast to the type the mode expects, and its provider is
 * looked up by key so Glide can load that provider's logo. The same two callbacks and the
 * edit-state visibility are then set on the binding.
 */
package app.campaign

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.listener.AccountActionListener
import app.listener.AccountPresenter
import app.ui.FragmentCallbacks
import co.nordevik.mikoshi.model.data.Account
import co.nordevik.mikoshi.model.data.CalendarAccount
import co.nordevik.mikoshi.model.data.Provider
import com.bumptech.glide.Glide
import app.databinding.AbstractAccountBinding
import app.databinding.AbstractCalendarAccountBinding

/**
 * Lists linked accounts: calendar accounts when [mode] is [CALLENDARLINKHOLDER],
 * mail addresses otherwise.
 */
class LinkAdapter(
        deleteLinkMailAddressClickCallback: FragmentCallbacks,
        reCertificationClickCallback: FragmentCallbacks,
        val mode: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Searched by key on every bind to find a row's logo. An account with no match gets no logo
     * loaded.
     */
    var providers: List<Provider> = emptyList()
    /**
     * Items must be CalendarAccount when mode is CALLENDARLINKHOLDER and Account otherwise,
     * because the bind methods cast them without checking. Assigning this property directly does
     * not notify the adapter.
     */
    var data: List<Any> = emptyList()
    private var editing: Boolean = false

    /**
     * Both lists are swapped at once and the whole list is redrawn, since no diff is computed.
     */
    fun setData(accounts: List<Any>, providers: List<Provider>) {
        this.data = accounts
        this.providers = providers
        notifyDataSetChanged()
    }

    /**
     * The constructor arguments are FragmentCallbacks, which is both an AccountActionListener and
     * an AccountPresenter.
     */
    val deleteCallback: AccountActionListener = deleteLinkMailAddressClickCallback
    val reCertifyCallback: AccountPresenter = reCertificationClickCallback

    /**
     * Rebinds every row so the edit-only views are shown or hidden at once.
     */
    fun setEditing(editing: Boolean) {
        this.editing = editing
        notifyDataSetChanged()
    }

    /**
     * viewType is ignored because mode alone decides the layout. Any mode other than 0 gives a
     * MailAddressHolder, not only MAILADDRESSLINKHOLDER.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (mode) {
            CALLENDARLINKHOLDER -> {
                val binding = AbstractCalendarAccountBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CalendarLinkHolder(
                        binding = binding
                )
            }
            else -> {
                val binding = AbstractAccountBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                MailAddressHolder(
                        binding = binding
                )
            }
        }
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            CALLENDARLINKHOLDER -> {
                bindCalendarLink(holder, position)
            }
            else -> {
                bindMailAddress(holder, position)
            }
        }
    }

    private fun bindCalendarLink(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CalendarLinkHolder).apply {
            // A ClassCastException is thrown here if the item does not match the mode.
            val account = this@LinkAdapter.data[position] as CalendarAccount
            this.binding.account = account

            // Add the provider's logo
            val provider = this@LinkAdapter.providers.find { it.key == account.provider }
            // A recycled holder may still show an earlier row's logo, so the icon is cleared when
            // no provider key matches.
            provider?.let {
                Glide
                        .with(binding.statusIcon.context)
                        .load(provider.icon_url)
                        .into(binding.statusIcon)
            } ?: Glide.with(binding.statusIcon.context).clear(binding.statusIcon)

            // Every row shares the same two listener objects, and the binding passes them the
            // account.
            binding.accountActionListener = this@LinkAdapter.deleteCallback
            binding.accountPresenter = this@LinkAdapter.reCertifyCallback

            // Change buttons depending on edit state
            binding.iconView.visibility = if (editing) View.VISIBLE else View.GONE
            // Outside edit mode both views are GONE, so they take no layout space. For example,
            // editing false hides them in every row.
            binding.subtitleView.visibility = if (editing) View.VISIBLE else View.GONE
        }
    }

    private fun bindMailAddress(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MailAddressHolder).apply {
            // Each item must be an Account in this mode, or the cast throws.
            val account = this@LinkAdapter.data[position] as Account
            this.binding.account = account

            // Add the provider's logo
            val provider = this@LinkAdapter.providers.find { it.key == account.provider }
            provider?.let {
                Glide
                        .with(binding.statusIcon.context)
                        .load(provider.icon_url)
                        .into(binding.statusIcon)
            }

            // Same shared listeners as in calendar mode.
            binding.accountActionListener = this@LinkAdapter.deleteCallback
            binding.accountPresenter = this@LinkAdapter.reCertifyCallback

            // Change buttons depending on edit state
            binding.iconView.visibility = if (editing) View.VISIBLE else View.GONE
            binding.subtitleView.visibility = if (editing) View.VISIBLE else View.GONE
        }
    }

    // Values for [mode]
    companion object {
        /**
         * The values for mode, fixed for the adapter's lifetime.
         */
        const val CALLENDARLINKHOLDER = 0
        const val MAILADDRESSLINKHOLDER = 1
    }
}
