/*
 * Reacts to each linked-account Status by toggling the progress overlay, filling the screen on
 * success and showing a dialog on error. On success it stores the login account on the fragment,
 * then reads the provider status already held by the fragment's view model; only when that status
 * is a non-null Success does it set the provider icon, hand accounts and providers to the adapter
 * and wire the add button. So the provider list has to load before the account result for the list
 * and button to update on that pass.
 */
package app.ui

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import app.databinding.LinkMailAddressBinding
import com.bumptech.glide.Glide
import co.nordevik.mikoshi.model.data.CalendarProviders
import co.nordevik.mikoshi.model.data.MasterProviders
import co.nordevik.mikoshi.model.data.Provider
import co.nordevik.mikoshi.model.data.Providers
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.LinkMailAddressFragment
import com.mbridge.msdk.video.signal.communication.CommonHelpers
import app.listener.ActionClickListener
import app.viewmodel.LinkedAccounts

class AccountsStatusObserver(
    private val binding: LinkMailAddressBinding,
    private val fragment: LinkMailAddressFragment
): (Status<*>?) -> Unit {

    override fun invoke(status: Status<*>?) {
        if (status == Status.Loading || status == Status.Refreshing) {
            (binding.progress as FrameLayout).visibility = View.VISIBLE
        } else if (status is Status.Success) {
            (binding.progress as FrameLayout).visibility = View.GONE
            val data = status.data as LinkedAccounts
            // Stored on the fragment first because the icon lookup below reads it back from there.
            fragment.account = data.loginAccount
            (binding.linkMailAddress as TextView).text = data.loginAccount.uid

            val providerSelected =
                fragment.viewModel.postStatus.value

            // A provider status that is still loading or failed leaves the adapter data and the
            // add-button listener as they were.
            if (providerSelected is Status.Success) {
                val selected = providerSelected.data as Providers?
                if (selected != null) {
                    // The provider list is taken from whichever of the two Providers kinds
                    // arrived.
                    val providerList: List<Provider> = when (selected) {
                        is MasterProviders -> selected.providers
                        is CalendarProviders -> selected.calendar_providers
                    }
                    val userLink = fragment.account
                    if (userLink != null) {
                        // The account's provider is matched against provider keys; with no match
                        // the icon is left unchanged.
                        val it = providerList.find { it.key == userLink.provider }
                        if (it != null) {
                            Glide.with((binding.imageViewProvider as ImageView).context).load(it.icon_url)
                                .into(binding.imageViewProvider as ImageView)
                        }
                    }
                    fragment.adapter.setData(data.linkedAccountList, providerList)
                    (binding.addLinkMailAddress as Button).setOnClickListener(ActionClickListener(10, fragment, selected))
                }
            }

            (binding.otherLinkMailAddressList as RecyclerView).visibility =
                (data.linkedAccountList.ifEmpty { null }?.let {
                    // ifEmpty turns an empty list into null so the elvis picks GONE: zero linked
                    // accounts hides the list, two show it.
                    View.VISIBLE
                } ?: View.GONE)

        } else if (status is Status.Error) {
            (binding.progress as FrameLayout).visibility = View.GONE
            // A 401 goes to the activity's own error dialog; when the host is not a MainActivity
            // nothing is shown.
            if (status.errorCode == 401) {
                (fragment.activity as? MainActivity)?.showErrorDialog(status.message)
            } else {
                // The server message is preferred, and the resource string is used only when it is
                // null.
                val errorMessageRes = status.message ?: fragment.requireContext().getString(status.resourceId)
                val builder = AlertDialog.Builder(fragment.requireContext()).setMessage(errorMessageRes)
                CommonHelpers.attachCallback(24, builder, "OK")
                builder.setCancelable(false).show()
            }
        }
    }
}
