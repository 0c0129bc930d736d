/*
 * Handles a click in one of two unrelated ways picked by mode, casting its untyped arguments
 * inside each branch. Mode 0 toggles a calendar's checkbox and reports the new flag for that
 * calendar and account to the fragment's view model. Any other mode builds a ProviderConfig from
 * the binding's current config plus an entry pairing the clicked item with a one-element list
 * holding the selection's accounts. It names the config after the selection's provider, submits
 * it, may record the selection in the dialog settings, and dismisses the owner's dialog.
 */
package app.ui

import android.view.View
import app.config.ProviderConfig
import app.config.ProviderConfigBuilder
import app.config.ProviderEntry
import app.databinding.ScheduleAccountBinding
import app.dispatch.HostPlayerHolder
import app.dispatch.PlayerConstants
import app.provider.ProviderItem
import app.selection.ProviderSelection
import app.selection.SelectionDialogHolder
import app.selection.SelectionHost
import co.nordevik.mikoshi.model.data.ScheduleCalendar
import co.nordevik.mikoshi.model.data.ScheduleCalendarAccount
import co.nordevik.mikoshi.view.fragment.ScheduleAccountFragment
import com.google.common.collect.ImmutableList

class ScheduleCalendarClickListener(
    private val fragment: Any,
    private val binding: Any,
    private val account: Any,
    private val calendar: Any,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                fragment as ScheduleAccountFragment
                binding as ScheduleAccountBinding
                account as ScheduleCalendarAccount
                calendar as ScheduleCalendar

                // The flag sent is the negation of the current check state, and the box is then
                // flipped to the same value, so the view model and the view agree.
                fragment.viewModel.setAccountItemFlag(
                    calendar.id,
                    account.uid,
                    !binding.checkBox.isChecked
                )
                binding.checkBox.isChecked = !binding.checkBox.isChecked
            }

            else -> {
                fragment as SelectionHost
                binding as HostPlayerHolder
                account as ProviderItem
                calendar as ProviderSelection

                val providerService = binding as PlayerConstants
                val provider = providerService.config
                val baseConfigBuilder = ProviderConfigBuilder(provider)
                val accountSet = ImmutableList.of(calendar.accounts)
                val provider_entry = ProviderEntry(account, accountSet)
                baseConfigBuilder.addEntry(provider_entry)
                baseConfigBuilder.setName(
                    calendar.provider.config.name
                )
                val configuration = ProviderConfig(baseConfigBuilder)
                providerService.submitConfig(configuration)

                val stateHolder = fragment as SelectionDialogHolder
                when (stateHolder.state) {
                    // Only when state is 0 does the selected value go into slot 1 of the dialog
                    // settings items.
                    0 -> stateHolder.dialog.settings.items[1] = calendar.selected
                    else -> {}
                }

                fragment.owner.dialog.dismiss()
            }
        }
    }
}
