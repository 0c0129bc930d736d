/*
 * One click listener picks its work by the integer type and casts its three untyped slots to the
 * objects that type expects. Types 0, 1 and 4 show a map or progress view and launch a
 * message-body load in a view model's scope. Types 2 and 3 flip a row's checkbox and report the
 * new state to the fragment's view model. Any other type hands the click to
 * com.applovin.impl.s1_2.T. A wrong pairing of type and objects only fails, with
 * ClassCastException, when the click happens.
 */
package app.ui

import android.app.Activity
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.viewmodel.AccountInfoViewModel
import app.viewmodel.AccountSettingsViewModel
import app.viewmodel.MessageBodyLoader
import app.viewmodel.MessageLoad
import app.viewmodel.messageBodyCoroutine
import kotlinx.coroutines.launch
import app.databinding.EmailAccountItemBinding
import app.databinding.MapItemBindingBase
import app.databinding.OrderHistoryDetailBinding
import app.databinding.ScheduleDetailBinding
import co.nordevik.mikoshi.model.data.Event
import co.nordevik.mikoshi.model.data.EventLogItem
import co.nordevik.mikoshi.model.data.PurchaseLogV2
import co.nordevik.mikoshi.model.data.ScheduleItem
import co.nordevik.mikoshi.model.data.Todos
import co.nordevik.mikoshi.view.fragment.EventLogDetailFragment
import co.nordevik.mikoshi.view.fragment.OrderHistoryDetailsFragment
import co.nordevik.mikoshi.view.fragment.ScheduleAccountFragment
import co.nordevik.mikoshi.view.fragment.ScheduleDetailFragment

/**
 * The slot order differs by type: types 0, 1 and 4 take the binding first, while types 2 and 3
 * take the fragment first.
 */
class ClickDispatcher(val first : Any, val second : Any, val third : Any, val type : Int): View.OnClickListener {
    override fun onClick(view : View) {
        when(type) {
            0 -> {
                val binding = first as MapItemBindingBase
                val fragment = second as EventLogDetailFragment
                val info = third as EventLogItem
                binding.mapContainer.isVisible = true
                // The provider returns the view model already scoped to this fragment or creates
                // one, so repeated clicks share one instance.
                val viewModel = ViewModelProvider(fragment)[AccountSettingsViewModel::class.java]
                // launch returns at once; the load runs in viewModelScope and is cancelled if the
                // view model is cleared.
                viewModel.viewModelScope.launch { viewModel.messageBodyCoroutine(info.message_key) }
            }
            1 -> {
                val binding = first as OrderHistoryDetailBinding
                val fragment = second as OrderHistoryDetailsFragment
                val info = third as PurchaseLogV2
                binding.progress.isVisible = true
                fragment.detailsViewModel.viewModelScope.launch { MessageLoad(fragment.detailsViewModel, info.message_key) }
            }
            2 -> {
                val fragment = first as ScheduleAccountFragment
                val binding = second as EmailAccountItemBinding
                val item = third as Event
                // The flag is the negation of the current check state, sent before the toggle so
                // both end equal: an unchecked box sends true and then becomes checked.
                fragment.viewModel.setAccountFlag(item.uid, !binding.checkBox.isChecked)
                binding.checkBox.isChecked = !binding.checkBox.isChecked
            }
            3 -> {
                val fragment = first as ScheduleAccountFragment
                val binding = second as EmailAccountItemBinding
                val item = third as Todos
                // Same order as type 2 but for the hidden setting: a checked box sends false and
                // then unchecks.
                fragment.viewModel.setAccountHidden(item.uid, !binding.checkBox.isChecked)
                binding.checkBox.isChecked = !binding.checkBox.isChecked
            }
            4 -> {
                val binding = first as ScheduleDetailBinding
                val fragment = second as ScheduleDetailFragment
                val item = third as ScheduleItem
                binding.progressFrame.isVisible = true
                // The lazy value is created on first access; the cast throws if it isn't an
                // AccountInfoViewModel.
                val viewModel = fragment.viewModelLazy.value as AccountInfoViewModel
                viewModel.viewModelScope.launch { MessageBodyLoader(viewModel, item.message_key).load() }
            }
            else -> {
                // Every type outside 0 to 4 lands here, with first, second and third cast in turn
                // and the clicked view passed along.
                val activity = second as Activity
                val fullScreenAdImpl = third as com.applovin.impl.sdk.j_2
                com.applovin.impl.s1_2.T(first as com.applovin.impl.s1_2, activity, fullScreenAdImpl, view)
            }
        }
    }
}
