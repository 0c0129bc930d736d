/*
 * Reacts to each account-list Status pushed to it and drives a contact-mail-address selection
 * screen. While loading or refreshing it only shows the progress indicator. On success it shows
 * the login account's uid, matches its provider against a provider list the fragment's view model
 * already holds, passes the linked accounts and providers to the fragment's adapter, and switches
 * between the list and the empty message. On error it shows a dialog. Fragment members are reached
 * through fragment.run and views through binding.run.
 */
package app.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import co.nordevik.mikoshi.model.data.MasterProviders
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.ChangeContactMailAddressSelectFragment
import com.bumptech.glide.Glide
import app.databinding.FragmentChangeContactMailAddressSelectBinding
import app.viewmodel.LinkedAccounts

class AccountsStatusCallback(private val binding: FragmentChangeContactMailAddressSelectBinding,
                             private val fragment: ChangeContactMailAddressSelectFragment
): (Status<*>?) -> Unit {
    override fun invoke(status: Status<*>?) {
        // A null status, or any status other than those handled below, takes the else branch and
        // then hits the empty else of the when, so the progress indicator stays as it was.
        if(status == Status.Loading || status is Status.Refreshing) {
            binding.progress.visibility = View.VISIBLE
        } else {
            fragment.run {
                when(status) {
                    is Status.Success -> { // アカウント一覧あり
                        this@AccountsStatusCallback.binding.run {
                            progress.visibility = View.GONE

                            // The login account is stored first because the provider lookup below
                            // reads it back through account.
                            val loginAccount = (status.data as LinkedAccounts).loginAccount
                            account = loginAccount // 現在のアカウントを設定
                            currentContactMailAddress.text = loginAccount.uid

                            // 所有者のプロバイダーを補完
                            val status2 = viewModel.data.value
                            val linkedAccounts = (status.data as LinkedAccounts).linkedAccountList

                            // The icon and adapter are updated only when the provider list has
                            // already loaded successfully. Otherwise the adapter keeps its
                            // previous items, although the visibility switch below still follows
                            // the new linked accounts.
                            if(status2 is Status.Success<*>) {
                                (status2.data as MasterProviders?)?.let { tokenResponse ->
                                    val providerList = tokenResponse.providers
                                    account?.let { localLoginAccount ->
                                        for(i in providerList) {
                                            // The first provider whose key equals the account's
                                            // provider supplies the icon. With no match, the image
                                            // view keeps whatever it showed before.
                                            if(i.key == localLoginAccount.provider) {
                                                Glide.with(imageViewProvider.context).load(i.icon_url).into(imageViewProvider)
                                                break
                                            }
                                        }
                                    }

                                    adapter.setItems(linkedAccounts, providerList) // アカウント一覧を更新
                                }
                            }

                            if(linkedAccounts.isEmpty()) {
                                linkMailAddressList.visibility = View.GONE
                                linkMailAddressMessage.visibility = View.GONE
                                changeContactAccountSelectEmptyMessage.visibility = View.VISIBLE
                            } else {
                                linkMailAddressList.visibility = View.VISIBLE
                                linkMailAddressMessage.visibility = View.VISIBLE
                                changeContactAccountSelectEmptyMessage.visibility = View.GONE
                            }
                        }
                    }
                    is Status.Error -> {
                        this@AccountsStatusCallback.binding.progress.visibility = View.GONE

                        when(status.errorCode) {
                            // A 401 goes to the activity's shared error dialog. Nothing is shown
                            // if the host activity is not a MainActivity.
                            401 -> (activity as? MainActivity)?.showErrorDialog(status.message)
                            else -> {
                                // Falls back to the string resource when the error carries no
                                // message text.
                                val message = status.message ?: requireContext().getString(status.resourceId)
                                AlertDialog.Builder(requireContext()).setMessage(message).setPositiveButton("OK", ConstantReadClickListener(24)).setCancelable(false).show()
                            } // 401以外
                        }
                    }
                    else -> { }
                } // when(status)
            }
        }
    }
}
