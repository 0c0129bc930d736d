package co.nordevik.mikoshi.view.fragment

import android.os.Bundle
import android.support.v4.media.d_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import co.nordevik.mikoshi.R
import util.CoroutineLauncher
import app.ui.ObserverFunctionWrapper
import app.ui.ScheduleAccountStateHandler
import app.ui.ScheduleStatusCallback
import app.ui.ViewModelInitializer
import app.viewmodel.AccountFlagsViewModel
import app.viewmodel.ProvidersFetchJob
import app.dispatch2.BindingUtils

class ScheduleAccountFragment : Fragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * The ViewModel is created on first access of viewModel, not when the fragment is constructed.
     */
    val viewModelLazy = lazy(ViewModelInitializer(this, 2))

    val viewModel: AccountFlagsViewModel
        get() = viewModelLazy.value as AccountFlagsViewModel

    var binding: d_2? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_schedule_account, container, false)
        // 見つからなかったビューのID
        var missingId = R.id.calendar_account_container
        val calendarAccountContainer =
            BindingUtils.findChildViewById(R.id.calendar_account_container, view) as LinearLayout?
        if (calendarAccountContainer != null) {
            missingId = R.id.calendar_header
            val calendarHeader = BindingUtils.findChildViewById(R.id.calendar_header, view) as TextView?
            if (calendarHeader != null) {
                missingId = R.id.event_account_container
                val eventAccountContainer =
                    BindingUtils.findChildViewById(R.id.event_account_container, view) as LinearLayout?
                if (eventAccountContainer != null) {
                    missingId = R.id.event_header
                    val eventHeader = BindingUtils.findChildViewById(R.id.event_header, view) as TextView?
                    if (eventHeader != null) {
                        missingId = R.id.progress
                        val progress = BindingUtils.findChildViewById(R.id.progress, view) as FrameLayout?
                        if (progress != null) {
                            missingId = R.id.todo_account_container
                            val todoAccountContainer =
                                BindingUtils.findChildViewById(R.id.todo_account_container, view) as LinearLayout?
                            if (todoAccountContainer != null) {
                                missingId = R.id.todo_header
                                val todoHeader = BindingUtils.findChildViewById(R.id.todo_header, view) as TextView?
                                if (todoHeader != null) {
                                    val binding = d_2(
                                        view as ConstraintLayout,
                                        calendarAccountContainer,
                                        calendarHeader,
                                        eventAccountContainer,
                                        eventHeader,
                                        progress,
                                        todoAccountContainer,
                                        todoHeader,
                                        2
                                    )
                                    // All six headers and containers start GONE; the two observers
                                    // below decide what becomes visible.
                                    this.binding = binding
                                    (binding.g as TextView).visibility = View.GONE
                                    (binding.f as LinearLayout).visibility = View.GONE
                                    (binding.e as TextView).visibility = View.GONE
                                    (binding.d as LinearLayout).visibility = View.GONE
                                    (binding.j as TextView).visibility = View.GONE
                                    (binding.i as LinearLayout).visibility = View.GONE
                                    // Both observers use viewLifecycleOwner, which becomes
                                    // available once onCreateView has run.
                                    viewModel.accountsStatus.observe(
                                        viewLifecycleOwner,
                                        ObserverFunctionWrapper(9, ScheduleStatusCallback(binding, this@ScheduleAccountFragment))
                                    )
                                    viewModel.flagsStatus.observe(
                                        viewLifecycleOwner,
                                        ObserverFunctionWrapper(
                                            9,
                                            ScheduleAccountStateHandler(binding, this@ScheduleAccountFragment, inflater, container)
                                        )
                                    )
                                    val current = this.binding!!
                                    // Both branches return the same root view.
                                    return when (current.b) {
                                        1 -> current.c as ConstraintLayout
                                        else -> current.c as ConstraintLayout
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val model = viewModel
        // viewModelScope でスケジュール取得を開始
        CoroutineLauncher.launch(BindingUtils.getViewModelScope(model), null, 0, ProvidersFetchJob(model, null), 3)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only flagsStatus has its observers removed explicitly; accountsStatus stops with
        // viewLifecycleOwner. Clearing both values keeps a recreated view from replaying old
        // status.
        viewModel.flagsStatus.removeObservers(viewLifecycleOwner)
        viewModel.flagsStatus.value = null
        viewModel.accountsStatus.value = null
        binding = null
    }
}
