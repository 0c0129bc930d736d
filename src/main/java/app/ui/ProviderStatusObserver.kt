/*
 * Updates the provider selection screen from each provider-load status. Loading or refreshing
 * shows progress. Success loads provider icons into fixed image views with Glide. Error shows a
 * non-cancelable alert. The fragment's binding is read on every call.
 */
package app.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import co.nordevik.mikoshi.model.data.CalendarProviders
import co.nordevik.mikoshi.model.data.MasterProviders
import co.nordevik.mikoshi.model.data.Provider
import co.nordevik.mikoshi.model.data.Providers
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.fragment.ProviderSelectionFragment
import com.bumptech.glide.Glide

internal class ProviderStatusObserver(
    private val fragment: ProviderSelectionFragment
) : (Status<*>) -> Unit {
    override fun invoke(status: Status<*>) {
        // Throws if a status arrives while the fragment's binding is null.
        fragment.binding!!.apply {
            val loading: Boolean = (status == Status.Loading || status == Status.Refreshing)
            if (loading) {
                progress.visibility = View.VISIBLE
            } else if (status is Status.Success) {
                progress.visibility = View.GONE
                // This when has no else and yields a value, so it compiles only because Providers
                // is a sealed type with exactly these two subtypes.
                val providers: List<Provider> = when (val data = status.data as Providers) {
                    is MasterProviders -> data.providers
                    is CalendarProviders -> data.calendar_providers
                }
                // Each icon view takes the provider at its own index (icon 8 uses index 8, icons 1
                // to 5 use indexes 1 to 5), so the list needs at least nine entries or this throws
                // IndexOutOfBoundsException. Entries 0, 6 and 7 are not shown here.
                Glide.with(providerIcon8.context).load(providers[8].icon_url).into(providerIcon8)
                Glide.with(providerIcon1.context).load(providers[1].icon_url).into(providerIcon1)
                Glide.with(providerIcon2.context).load(providers[2].icon_url).into(providerIcon2)
                Glide.with(providerIcon3.context).load(providers[3].icon_url).into(providerIcon3)
                Glide.with(providerIcon4.context).load(providers[4].icon_url).into(providerIcon4)
                Glide.with(providerIcon5.context).load(providers[5].icon_url).into(providerIcon5)
            } else if (status is Status.Error) {
                progress.visibility = View.GONE
                // The server message wins; the resource string is used only when it is null.
                val message: String = status.message ?: status.resourceId.let {
                    fragment.requireContext().getString(it)
                }
                AlertDialog.Builder(fragment.requireContext()).apply {
                    setMessage(message)
                    setPositiveButton("OK") { _, _ -> }
                    setCancelable(false)
                }.show()
            }

        }
    }
}
