/*
 * Builds the schedule account screen by binding its layout by hand and failing fast when any
 * required child view is absent. onCreateView looks up each view in a fixed order and hides all
 * three header and container pairs. It then hands the binding to two handlers that observe
 * accountsStatus and flagsStatus on the view lifecycle. onViewCreated starts the view model's
 * fetch job. onDestroyView clears both LiveData values and the binding, because the view model
 * outlives the view and would otherwise replay old states to the next view.
 */
package co.nordevik.mikoshi.view.fragment

import android.os.Bundle
import co.nordevik.mikoshi.databinding.FragmentScheduleAccountBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import co.nordevik.mikoshi.R
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import observer.ObserverAdapter
import app.ui.ScheduleAccountStateHandler
import app.ui.ScheduleStatusCallback
import app.viewmodel.AccountFlagsViewModel
import app.viewmodel.ProvidersFetchJob
import androidx.viewbinding.ViewBindings

class ScheduleAccountFragment : Fragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Scoped to this fragment, so the same instance and its LiveData values survive view
     * recreation on the back stack.
     */
    val viewModelLazy = lazy { ViewModelProvider(this).get(AccountFlagsViewModel::class.java) }

    val viewModel: AccountFlagsViewModel
        get() = viewModelLazy.value as AccountFlagsViewModel

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var binding: FragmentScheduleAccountBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_schedule_account, container, false)
        // 見つからなかったビューのID
        var missingId = R.id.calendar_account_container
        // missingId always names the view about to be looked up, so when a lookup returns null the
        // exception below reports exactly that view; for example, with event_header absent,
        // missingId was set to R.id.event_header just before its lookup failed.
        val calendarAccountContainer =
            ViewBindings.findChildViewById<View>(view, R.id.calendar_account_container) as LinearLayout?
        if (calendarAccountContainer != null) {
            missingId = R.id.calendar_header
            val calendarHeader = ViewBindings.findChildViewById<View>(view, R.id.calendar_header) as TextView?
            if (calendarHeader != null) {
                missingId = R.id.event_account_container
                val eventAccountContainer =
                    ViewBindings.findChildViewById<View>(view, R.id.event_account_container) as LinearLayout?
                if (eventAccountContainer != null) {
                    missingId = R.id.event_header
                    val eventHeader = ViewBindings.findChildViewById<View>(view, R.id.event_header) as TextView?
                    if (eventHeader != null) {
                        missingId = R.id.progress
                        val progress = ViewBindings.findChildViewById<View>(view, R.id.progress) as FrameLayout?
                        if (progress != null) {
                            missingId = R.id.todo_account_container
                            val todoAccountContainer =
                                ViewBindings.findChildViewById<View>(view, R.id.todo_account_container) as LinearLayout?
                            if (todoAccountContainer != null) {
                                missingId = R.id.todo_header
                                val todoHeader = ViewBindings.findChildViewById<View>(view, R.id.todo_header) as TextView?
                                if (todoHeader != null) {
                                    // Reached only when all seven lookups succeeded; the root is
                                    // cast to ConstraintLayout, so a layout with a different root
                                    // type throws ClassCastException here.
                                    val binding = FragmentScheduleAccountBinding(
                                        view as ConstraintLayout,
                                        calendarAccountContainer,
                                        calendarHeader,
                                        eventAccountContainer,
                                        eventHeader,
                                        progress,
                                        todoAccountContainer,
                                        todoHeader
                                    )
                                    this.binding = binding
                                    // All three header and container pairs start hidden; the
                                    // progress frame keeps the visibility set by the layout.
                                    binding.eventHeader.visibility = View.GONE
                                    binding.eventAccountContainer.visibility = View.GONE
                                    binding.calendarHeader.visibility = View.GONE
                                    binding.calendarAccountContainer.visibility = View.GONE
                                    binding.todoHeader.visibility = View.GONE
                                    binding.todoAccountContainer.visibility = View.GONE
                                    // Both observers are tied to the view lifecycle owner, so
                                    // LiveData drops them automatically when the view is
                                    // destroyed.
                                    viewModel.accountsStatus.observe(
                                        viewLifecycleOwner,
                                        ObserverAdapter(9, ScheduleStatusCallback(binding, this@ScheduleAccountFragment))
                                    )
                                    viewModel.flagsStatus.observe(
                                        viewLifecycleOwner,
                                        ObserverAdapter(
                                            9,
                                            ScheduleAccountStateHandler(binding, this@ScheduleAccountFragment, inflater, container)
                                        )
                                    )
                                    val current = this.binding!!
                                    return current.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Control falls through to here from the first failed lookup; getResourceName turns the ID
        // into its full package:type/entry name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Launched in viewModelScope, so the fetch is not cancelled when the view is destroyed,
        // and a new job starts each time a new view is created.
        val model = viewModel
        // viewModelScope でスケジュール取得を開始
        model.viewModelScope.launch { ProvidersFetchJob(model)() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the flagsStatus observers are removed explicitly; both values are then reset to
        // null so that the next view's observers, which receive the current value on registration,
        // start from an empty state.
        viewModel.flagsStatus.removeObservers(viewLifecycleOwner)
        viewModel.flagsStatus.value = null
        viewModel.accountsStatus.value = null
        binding = null
    }
}
