package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding.DataBinderHolder
import co.nordevik.mikoshi.databinding.FragmentScheduleAccountBinding
import app.databinding.EmailAccountItemBinding
import app.databinding.ProviderBaseBinding
import app.databinding.ScheduleAccountBinding
import androidx.appcompat.app.AlertDialog
import com.mbridge.msdk.video.signal.communication.CommonHelpers
import app.viewmodel.TimeoutLambda
import co.nordevik.mikoshi.model.data.MasterProviders
import co.nordevik.mikoshi.model.data.ScheduleAccountsResponse
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.fragment.ScheduleAccountFragment
import com.bumptech.glide.Glide

/**
 * Renders the schedule accounts screen for one Status. Here rows are replaced when rebuilt and sections
 * only shown; nothing is hidden apart from the FrameLayout.
 */
class ScheduleAccountStateHandler(
    val binding: FragmentScheduleAccountBinding,
    val fragment: ScheduleAccountFragment,
    val inflater: LayoutInflater,
    val container: ViewGroup?
) : (Any?) -> Unit {
    /**
     * p1 must be a Status, and anything else throws ClassCastException. Loading and Refreshing are
     * treated alike: only the progress overlay changes, so rows built by an earlier success stay
     * visible during a refresh. A status that is neither loading, Success nor Error changes
     * nothing.
     */
    override fun invoke(p1: Any?) {
        val status = p1 as Status<*>
        val loading = status == Status.Loading || status == Status.Refreshing
        val views = binding

        if (loading) {
            val frameLayout = views.progress
            // 0 is View.VISIBLE and 8 is View.GONE, the only visibility values used here.
            frameLayout.setVisibility(0)
        } else {
            val succeeded = status is Status.Success
            if (succeeded) {
                val frameLayout2 = views.progress
                frameLayout2.setVisibility(8)
                val success = status as Status.Success<*>
                val data = success.data as ScheduleAccountsResponse
                val list = data.events
                val data2 = success.data as ScheduleAccountsResponse
                val list2 = data2.calendar_accounts
                val data3 = success.data as ScheduleAccountsResponse
                val list3 = data3.todos

                if (list.isNotEmpty()) {
                    val textView = views.eventHeader
                    textView.setVisibility(0)
                    val linearLayout = views.eventAccountContainer
                    linearLayout.setVisibility(0)
                }
                if (list2.isNotEmpty()) {
                    val textView2 = views.calendarHeader
                    textView2.setVisibility(0)
                    val linearLayout2 = views.calendarAccountContainer
                    linearLayout2.setVisibility(0)
                }
                if (list3.isNotEmpty()) {
                    val textView3 = views.todoHeader
                    textView3.setVisibility(0)
                    val linearLayout3 = views.todoAccountContainer
                    linearLayout3.setVisibility(0)
                }

                val it = ScheduleAccountFragment.DEFAULT_VALUE
                // Provider icons come from a second status held by the view model, not from this
                // response. If that status is not Success, or its data or providers are null, no
                // rows are cleared or added, even though sections may have just been revealed
                // above.
                val status2 = fragment.viewModel.accountsStatus.getValue()

                if (status2 is Status.Success) {
                    val masterProviders = status2.data as MasterProviders?
                    if (masterProviders != null) {
                        val providers = masterProviders.providers
                        if (providers != null) {
                            // All three containers are emptied before any row is added. Repeated
                            // Success updates therefore replace the rows instead of appending
                            // duplicates. This clearing happens only here, inside the providers
                            // check.
                            views.eventAccountContainer.removeAllViews()
                            views.calendarAccountContainer.removeAllViews()
                            views.todoAccountContainer.removeAllViews()
                            for (event in list) {
                                val noIndex = EmailAccountItemBinding.NO_INDEX
                                val mapper = DataBinderHolder.mapper
                                // Inflating with attachToRoot false takes layout params from
                                // container without attaching the view. The addView call at the
                                // end of the loop is then the only place the row joins the event
                                // container.
                                val inflated = DataBindingUtil.inflate<ViewDataBinding>(inflater, co.nordevik.mikoshi.R.layout.list_item_schedule_account, container, false)
                                val emailAccountItemBinding = inflated as EmailAccountItemBinding
                                emailAccountItemBinding.rootLayout.setOnClickListener(ClickDispatcher(fragment, emailAccountItemBinding, event, 2))

                                val scheduleViewModel = fragment.viewModel
                                val uid = event.uid
                                // The event checkbox is checked when the saved event accounts
                                // contain this uid, and a null collection counts as nothing
                                // selected. For example, with saved accounts "a" and "b", a row
                                // with uid "b" is checked and a row with uid "c" is not.
                                val collection = scheduleViewModel.settings.eventAccounts()
                                val selected = if (collection == null) {
                                    false
                                } else {
                                    val stream = collection.stream()
                                    stream.anyMatch { it == uid }
                                }

                                val checkBox = emailAccountItemBinding.checkBox
                                // The checked state is set before the listener is attached, so
                                // presetting a freshly inflated box does not report a change to
                                // ScheduleCheckChangeListener.
                                checkBox.setChecked(selected)
                                checkBox.setOnCheckedChangeListener(ScheduleCheckChangeListener(fragment, event, 0))

                                val textView4 = emailAccountItemBinding.emailView
                                textView4.setText(event.uid)

                                // The icon comes from the first provider whose key equals the
                                // item's provider. When nothing matches, no Glide load starts and
                                // the image view keeps whatever its layout gives it.
                                val provider = providers.firstOrNull { it.key == event.provider }
                                if (provider != null) {
                                    val imageView = emailAccountItemBinding.iconView
                                    val context = imageView.context
                                    val requestManager = Glide.with(context)
                                    val requestBuilder = requestManager.load(provider.icon_url)
                                    requestBuilder.into(imageView)
                                }

                                val linearLayout4 = views.eventAccountContainer
                                val root = emailAccountItemBinding.root
                                linearLayout4.addView(root)
                            }

                            // In the calendar section, each account adds a header row with its uid
                            // and provider icon first, then one row per calendar. Each account's
                            // calendars therefore sit directly below its own header in the
                            // container.
                            for (account in list2) {
                                val mapper2 = DataBinderHolder.mapper
                                val inflated2 = DataBindingUtil.inflate<ViewDataBinding>(inflater, co.nordevik.mikoshi.R.layout.list_header_schedule_calendar_account, container, false)
                                val providerBaseBinding = inflated2 as ProviderBaseBinding

                                val emailAddressText = providerBaseBinding.emailAddressText
                                emailAddressText.setText(account.uid)

                                val linearLayout5 = views.calendarAccountContainer
                                val root2 = providerBaseBinding.root
                                linearLayout5.addView(root2)

                                val provider2 = providers.firstOrNull { it.key == account.provider }
                                if (provider2 != null) {
                                    val imageView2 = providerBaseBinding.providerIconView
                                    val context2 = imageView2.context
                                    val requestManager2 = Glide.with(context2)
                                    val requestBuilder2 = requestManager2.load(provider2.icon_url)
                                    requestBuilder2.into(imageView2)
                                }

                                val calendars = account.calendars
                                for (calendar in calendars) {
                                    val noPosition = ScheduleAccountBinding.NO_POSITION
                                    val mapper3 = DataBinderHolder.mapper
                                    val inflated3 = DataBindingUtil.inflate<ViewDataBinding>(inflater, co.nordevik.mikoshi.R.layout.list_item_schedule_calendar_account, container, false)
                                    val scheduleAccountBinding = inflated3 as ScheduleAccountBinding

                                    val rootLayout = scheduleAccountBinding.rootLayout
                                    rootLayout.setOnClickListener(ScheduleCalendarClickListener(fragment, scheduleAccountBinding, account, calendar, 0))

                                    val calendarViewModel = fragment.viewModel
                                    val uid2 = account.uid
                                    val id = calendar.id
                                    val selections = calendarViewModel.settings.calendarSelections()
                                    // Calendar selections are stored per account uid, and this
                                    // lookup yields that account's set of selected entries. A null
                                    // selections map, or an account uid with no entry, means no
                                    // calendar is checked.
                                    val calendarSet = if (selections != null) selections.get(uid2) as Set<*>? else null

                                    val anyMatch: Boolean
                                    if (calendarSet != null) {
                                        val stream2 = calendarSet.stream()
                                        // Each stored entry is tested with a TimeoutLambda built
                                        // from this calendar's id, and the box is checked if any
                                        // entry passes. An empty set leaves it unchecked.
                                        val timeoutLambda = TimeoutLambda(id, 0)
                                        anyMatch = stream2.anyMatch { timeoutLambda(it) as Boolean }
                                    } else {
                                        anyMatch = false
                                    }

                                    val checkBox2 = scheduleAccountBinding.checkBox
                                    checkBox2.setChecked(anyMatch)
                                    // As with event rows, the listener is attached after the
                                    // preset. It receives both the account and the calendar, not
                                    // just the calendar.
                                    checkBox2.setOnCheckedChangeListener(ScheduleCalendarCheckedListener(fragment, account, calendar))

                                    val nameText = scheduleAccountBinding.nameText
                                    nameText.setText(calendar.name)

                                    val linearLayout6 = views.calendarAccountContainer
                                    val root3 = scheduleAccountBinding.root
                                    linearLayout6.addView(root3)
                                }
                            }

                            for (todo in list3) {
                                val noIndex2 = EmailAccountItemBinding.NO_INDEX
                                val mapper4 = DataBinderHolder.mapper
                                val inflated4 = DataBindingUtil.inflate<ViewDataBinding>(inflater, co.nordevik.mikoshi.R.layout.list_item_schedule_account, container, false)
                                val emailAccountItemBinding2 = inflated4 as EmailAccountItemBinding
                                emailAccountItemBinding2.rootLayout.setOnClickListener(ClickDispatcher(fragment, emailAccountItemBinding2, todo, 3))

                                val todoViewModel = fragment.viewModel
                                val uid3 = todo.uid
                                val collection2 = todoViewModel.settings.todoAccounts()
                                val todoSelected = if (collection2 == null) {
                                    false
                                } else {
                                    val stream3 = collection2.stream()
                                    stream3.anyMatch { it == uid3 }
                                }

                                val checkBox3 = emailAccountItemBinding2.checkBox
                                checkBox3.setChecked(todoSelected)
                                checkBox3.setOnCheckedChangeListener(ScheduleCheckChangeListener(fragment, todo, 1))

                                val textView5 = emailAccountItemBinding2.emailView
                                textView5.setText(todo.uid)

                                val provider3 = providers.firstOrNull { it.key == todo.provider }
                                if (provider3 != null) {
                                    val imageView3 = emailAccountItemBinding2.iconView
                                    val context3 = imageView3.context
                                    val requestManager3 = Glide.with(context3)
                                    val requestBuilder3 = requestManager3.load(provider3.icon_url)
                                    requestBuilder3.into(imageView3)
                                }

                                val linearLayout7 = views.todoAccountContainer
                                val root4 = emailAccountItemBinding2.root
                                linearLayout7.addView(root4)
                            }
                        }
                    }
                }
            } else if (status is Status.Error) {
                // On error the progress is hidden and an alert that cannot be canceled is shown.
                // Its text is the error's own message when non-null, otherwise the message
                // CommonHelpers.getErrorMessage builds from the error and the fragment context.
                val frameLayout3 = views.progress
                frameLayout3.setVisibility(8)
                val error = status as Status.Error
                val message = error.message
                val errorMessage = message ?: com.mbridge.msdk.video.signal.communication.CommonHelpers.getErrorMessage(error, fragment.requireContext(), "requireContext().getStri…ccountsStatus.resourceId)")
                val builder = AlertDialog.Builder(fragment.requireContext())
                builder.setMessage(errorMessage)
                // The alert's only button is added through CommonHelpers with the label "OK".
                // Since setCancelable(false) follows, back and outside taps do not close the
                // alert.
                CommonHelpers.attachCallback(27, builder, "OK")
                builder.setCancelable(false)
                builder.show()
            }
        }
    }
}
