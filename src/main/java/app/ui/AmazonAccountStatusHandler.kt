/*
 * Reacts to status updates on the Amazon account selection screen: the progress overlay shows
 * while loading or refreshing and hides on success or error, and success also hands the provider
 * and account lists to the fragment's adapter.
 */
package app.ui

import android.view.View
import android.widget.FrameLayout
import app.viewmodel.ProvidersAndAccounts
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.fragment.AmazonSelectAccountFragment

class AmazonAccountStatusHandler(
    private val fragment: AmazonSelectAccountFragment
) : Function1<Status<*>?, Unit> {
    override fun invoke(status: Status<*>?) {
        // A null status matches no branch and leaves the view as it was.
        val isLoading = status == Status.Loading || status == Status.Refreshing
        if (isLoading) {
            (fragment.binding!!.progress as FrameLayout).visibility = View.VISIBLE
        } else if (status is Status.Success) {
            (fragment.binding!!.progress as FrameLayout).visibility = View.GONE
            fragment.accountAdapter.setItems(
                (status.data as ProvidersAndAccounts).providers,
                (status.data as ProvidersAndAccounts).accounts
            )
        } else if (status is Status.Error) {
            (fragment.binding!!.progress as FrameLayout).visibility = View.GONE
        }
    }
}
