/*
 * Builds and shows a schedule screen with two tabs: schedule entries with campaigns, and event
 * logs. The fragment keeps the raw data (primarySchedules, secondarySchedules, campaigns,
 * eventLogs) and the filter sets that onCreate reads from the view model's prefs.
 * buildScheduleList and buildEventLogList flatten that data into ordered header and item rows of
 * ScheduleContent. onCreateView binds the views by ID, wires the tab toggles, pull to refresh,
 * scrolling and the menu, and starts a calendar account fetch. onViewCreated attaches observers to
 * five view-model LiveData values, and onDestroyView removes those observers and resets the
 * values.
 */
package co.nordevik.mikoshi.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.databinding.ScheduleBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.campaign.ScheduleAdapter
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Campaigns
import co.nordevik.mikoshi.model.data.EventLog
import co.nordevik.mikoshi.model.data.PaddingBottomCampaign
import co.nordevik.mikoshi.model.data.Schedule
import co.nordevik.mikoshi.model.data.ScheduleCalendarItem
import co.nordevik.mikoshi.model.data.ScheduleContent
import co.nordevik.mikoshi.model.data.ScheduleCampaignHeader
import co.nordevik.mikoshi.model.data.ScheduleCampaignItem
import co.nordevik.mikoshi.model.data.ScheduleDateHeader
import co.nordevik.mikoshi.model.data.ScheduleEmpty
import co.nordevik.mikoshi.model.data.ScheduleEventItem
import co.nordevik.mikoshi.model.data.ScheduleEventLogItem
import co.nordevik.mikoshi.model.data.ScheduleNolinkage
import co.nordevik.mikoshi.model.data.ScheduleTodayHeader
import co.nordevik.mikoshi.model.data.ScheduleType
import co.nordevik.mikoshi.model.data.ScheduleYearMonthHeader
import kotlinx.coroutines.launch
import app.ui.DispatchLambda
import app.ui.ScheduleStatusObserver4
import app.ui.FragmentCallbacks
import app.ui.ScheduleStatusObserver2
import app.ui.ScheduleItemNavigator
import app.ui.ScheduleStatusObserver
import app.ui.ScheduleToggleClickListener
import app.ui.ScheduleStatusObserver3
import app.ui.SwitchableMenuProvider
import app.ui.ScheduleStatusHandler
import app.ui.ScheduleScrollListener
import app.viewmodel.fetchSchedule
import app.support.SupportUtils
import app.viewmodel.CalendarAccountsFetch
import app.viewmodel.ScheduleLoadCoroutine
import app.viewmodel.EventLogViewModel
import app.viewmodel.LoadEventLogs
import java.text.SimpleDateFormat
import java.util.Locale

class ScheduleFragment : Fragment() {
    companion object {
        /**
         * Starting value of selectedTab. In onCreateView and the refresh handler, 0 is the
         * schedule tab and 1 is the event-log tab.
         */
        const val defaultTab: Int = 0
    }
    /**
     * Non-null only from the end of onCreateView until onDestroyView; onViewCreated dereferences
     * it with !!.
     */
    var binding: ScheduleBinding? = null
    val viewModelLazy = lazy(DispatchLambda(this, 4))
    /**
     * The lazily created value is cast to EventLogViewModel on every access, so that cast throws
     * if the lazy produces any other type.
     */
    val viewModel get() = viewModelLazy.value as EventLogViewModel
    /**
     * Created once per fragment instance and kept across view recreation; onCreateView reattaches
     * it to the new RecyclerView and replaces its clickListener.
     */
    val adapter = ScheduleAdapter(ScheduleItemNavigator(this), FragmentCallbacks(this, 2))
    /**
     * Listed only while linked is true and placed before the campaign rows; pull to refresh on tab
     * 0 clears it.
     */
    val primarySchedules = ArrayList<Schedule>()
    /**
     * Always listed, after the campaign rows, whatever linked is; cleared together with
     * primarySchedules on refresh.
     */
    val secondarySchedules = ArrayList<Schedule>()
    var selectedTab = defaultTab
    /**
     * An EVENT item is kept only if its source_name is in this set; a null set drops every EVENT
     * item.
     */
    var eventIds: Set<String>? = null
    /**
     * Maps a source_name to its allowed calendar ids. A CALENDAR item is dropped when the map is
     * null, its source has no entry, or its calendar_id is not in that entry's set.
     */
    var calendarIdsBySource: Map<String, Set<Long>>? = null
    var todoIds: Set<String>? = null
    /**
     * When false, the schedule list shows ScheduleEmpty and ScheduleNolinkage instead of
     * primarySchedules, and the event-log list ends with ScheduleNolinkage.
     */
    var linked = false
    /**
     * recommend is preferred over all when buildScheduleList adds the campaign section.
     */
    var campaigns: Campaigns? = null
    /**
     * The refresh handler clears this same list instance and passes it to LoadEventLogs.
     */
    var eventLogs: MutableList<EventLog> = ArrayList()

    /**
     * Walks eventLogs in their stored order. It adds a year-month header when the log date's
     * year-month differs from the previous one, and a date header when an item's day differs from
     * the previous item's. Because headers are emitted only on a change between neighbours,
     * unsorted input repeats headers.
     */
    fun buildEventLogList(): ArrayList<ScheduleContent> {
        val items = ArrayList<ScheduleContent>()
        var yearMonth = ""
        var date = ""
        var empty = true
        eventLogs.forEachIndexed { index, element ->
            val nextYearMonth = SupportUtils.toYearMonthString(element.date)
            if (yearMonth != nextYearMonth) {
                val year = SupportUtils.toYearString(element.date)
                val month = SupportUtils.toMonthString(element.date)
                items.add(ScheduleYearMonthHeader(year, month))
                yearMonth = nextYearMonth
            }
            element.items.forEachIndexed { index, item ->
                var dateTitle = ""
                try {
                    // start_at must match yyyy-MM-dd'T'HH:mm:ss followed by a zone offset such as
                    // Z or +09:00; this parser uses the default locale and is created anew for
                    // each item.
                    val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX")
                    val parsedDate = inputFormat.parse(item.start_at)

                    // Produces year, month and day without zero padding, followed by the weekday
                    // in Japanese in parentheses.
                    val outputFormat = SimpleDateFormat("yyyy年M月d日(E)", Locale.JAPAN)
                    dateTitle = outputFormat.format(parsedDate)
                } catch (_: Exception) {
                }
                // If parsing failed, the raw start_at becomes the grouping key. Two neighbouring
                // unparseable items with different start_at values therefore each get a
                // ScheduleDateHeader with an empty title.
                val dayKey = if (dateTitle.isEmpty()) item.start_at else dateTitle
                // date is shared across all logs, so a day that continues from one log entry into
                // the next is not given a second header.
                if (date != dayKey) {
                    items.add(ScheduleDateHeader(dateTitle))
                    date = dayKey
                }
                items.add(ScheduleEventLogItem(item))
                empty = false
            }
        }
        // Set only when no log has any item. Clearing also removes year-month headers already
        // added for item-less logs, leaving just ScheduleEmpty.
        if (empty) {
            items.clear()
            items.add(ScheduleEmpty)
        }

        if (!linked) {
            items.add(ScheduleNolinkage)
        }

        return items
    }

    /**
     * The list always starts with ScheduleTodayHeader. yearMonth and date are shared by the
     * primary and secondary loops. If the first secondary row falls in the same month or day as
     * the last primary row, it gets no new header, even with campaign rows in between.
     */
    fun buildScheduleList(): ArrayList<ScheduleContent> {
        val items = ArrayList<ScheduleContent>()
        items.add(ScheduleTodayHeader)
        var yearMonth = ""
        var date = ""
        var empty = true
        if (linked) {
            primarySchedules.forEachIndexed { index, element ->
                element.items.forEachIndexed { index, item ->
                    if (item.type == ScheduleType.EVENT.type) {
                        // Example: with eventIds {"a","b"}, source_name "a" filters to ["a"] and
                        // the item is kept, while "c" filters to [] and the item is skipped. The
                        // return leaves only the innermost forEachIndexed, so just this item is
                        // skipped.
                        eventIds?.filter {
                            it == item.source_name
                        }?.let { ids ->
                            if (ids.isEmpty()) {
                                return@forEachIndexed
                            }
                        } ?: return@forEachIndexed
                        // The month header comes from the schedule element's date, while the day
                        // header below comes from the item's own date.
                        val nextYearMonth = SupportUtils.toYearMonthString(element.date)
                        if (yearMonth != nextYearMonth) {
                            val year = SupportUtils.toYearString(element.date)
                            val month = SupportUtils.toMonthString(element.date)
                            items.add(ScheduleYearMonthHeader(year, month))
                            yearMonth = nextYearMonth
                        }
                        // A null item.date still differs from the stored "", so each consecutive
                        // EVENT or CALENDAR item with a null date gets its own empty date header.
                        if (date != item.date) {
                            items.add(ScheduleDateHeader(item.date ?: ""))
                            date = item.date ?: ""
                        }
                        items.add(ScheduleEventItem(item))
                        empty = false
                    } else if (item.type == ScheduleType.CALENDAR.type) {
                        // Example: map {"s1": {10, 11}} keeps an item from s1 with calendar_id 10,
                        // and drops calendar_id 12 or any item from source s2.
                        calendarIdsBySource?.get(item.source_name)?.filter {
                            it == item.calendar_id
                        }?.let { ids ->
                            if (ids.isEmpty()) {
                                return@forEachIndexed
                            }
                        } ?: return@forEachIndexed
                        val nextYearMonth = SupportUtils.toYearMonthString(element.date)
                        if (yearMonth != nextYearMonth) {
                            val year = SupportUtils.toYearString(element.date)
                            val month = SupportUtils.toMonthString(element.date)
                            items.add(ScheduleYearMonthHeader(year, month))
                            yearMonth = nextYearMonth
                        }
                        if (date != item.date) {
                            items.add(ScheduleDateHeader(item.date ?: ""))
                            date = item.date ?: ""
                        }
                        items.add(ScheduleCalendarItem(item))
                        empty = false
                    } else if (item.type == ScheduleType.TODO.type) {
                        todoIds?.filter {
                            it == item.source_name
                        }?.let { ids ->
                            if (ids.isEmpty()) {
                                return@forEachIndexed
                            }
                        } ?: return@forEachIndexed
                        val nextYearMonth = SupportUtils.toYearMonthString(element.date)
                        if (yearMonth != nextYearMonth) {
                            val year = SupportUtils.toYearString(element.date)
                            val month = SupportUtils.toMonthString(element.date)
                            items.add(ScheduleYearMonthHeader(year, month))
                            yearMonth = nextYearMonth
                        }
                        val itemDate = item.date
                        if (itemDate != null && date != itemDate) {
                            items.add(ScheduleDateHeader(itemDate))
                            date = itemDate
                        }
                        items.add(ScheduleCalendarItem(item))
                        empty = false
                    }
                }
            }
            // Counts only primary items, so ScheduleEmpty is placed right after
            // ScheduleTodayHeader and before any campaign or secondary rows.
            if (empty) {
                items.add(ScheduleEmpty)
            }
        } else {
            // Without linkage, primarySchedules is not read at all.
            items.add(ScheduleEmpty)
            items.add(ScheduleNolinkage)
        }

        // A non-null recommend wins even when empty. Example: if recommend is empty and all has
        // entries, no campaign section is added.
        campaigns?.let { campaigns ->
            if (campaigns.recommend != null) {
                if (campaigns.recommend!!.isNotEmpty()) {
                    items.add(ScheduleCampaignHeader)
                    campaigns.recommend!!.forEachIndexed { index, campaign ->
                        items.add(ScheduleCampaignItem(campaign))
                    }
                    // Each campaign section is header, items, then this padding row.
                    items.add(PaddingBottomCampaign)
                }
            } else if (campaigns.all != null) {
                if (campaigns.all!!.isNotEmpty()) {
                    items.add(ScheduleCampaignHeader)
                    campaigns.all!!.forEachIndexed { index, campaign ->
                        items.add(ScheduleCampaignItem(campaign))
                    }
                    items.add(PaddingBottomCampaign)
                }
            }
        }

        // Secondary items use the same filters as primary items but never change empty.
        secondarySchedules.forEachIndexed { index, element ->
            element.items.forEachIndexed { index, item ->
                if (item.type == ScheduleType.EVENT.type) {
                    eventIds?.filter {
                        it == item.source_name
                    }?.let { ids ->
                        if (ids.isEmpty()) {
                            return@forEachIndexed
                        }
                    } ?: return@forEachIndexed
                    val nextYearMonth = SupportUtils.toYearMonthString(element.date)
                    if (yearMonth != nextYearMonth) {
                        val year = SupportUtils.toYearString(element.date)
                        val month = SupportUtils.toMonthString(element.date)
                        items.add(ScheduleYearMonthHeader(year, month))
                        yearMonth = nextYearMonth
                    }
                    if (date != item.date) {
                        items.add(ScheduleDateHeader(item.date ?: ""))
                        date = item.date ?: ""
                    }
                    items.add(ScheduleEventItem(item))
                } else if (item.type == ScheduleType.CALENDAR.type) {
                    calendarIdsBySource?.get(item.source_name)?.filter {
                        it == item.calendar_id
                    }?.let { ids ->
                        if (ids.isEmpty()) {
                            return@forEachIndexed
                        }
                    } ?: return@forEachIndexed
                    val nextYearMonth = SupportUtils.toYearMonthString(element.date)
                    if (yearMonth != nextYearMonth) {
                        val year = SupportUtils.toYearString(element.date)
                        val month = SupportUtils.toMonthString(element.date)
                        items.add(ScheduleYearMonthHeader(year, month))
                        yearMonth = nextYearMonth
                    }
                    if (date != item.date) {
                        items.add(ScheduleDateHeader(item.date ?: ""))
                        date = item.date ?: ""
                    }
                    items.add(ScheduleCalendarItem(item))
                } else if (item.type == ScheduleType.TODO.type) {
                    todoIds?.filter {
                        it == item.source_name
                    }?.let { ids ->
                        if (ids.isEmpty()) {
                            return@forEachIndexed
                        }
                    } ?: return@forEachIndexed
                    val nextYearMonth = SupportUtils.toYearMonthString(element.date)
                    if (yearMonth != nextYearMonth) {
                        val year = SupportUtils.toYearString(element.date)
                        val month = SupportUtils.toMonthString(element.date)
                        items.add(ScheduleYearMonthHeader(year, month))
                        yearMonth = nextYearMonth
                    }
                    val itemDate = item.date
                    if (itemDate != null && date != itemDate) {
                        items.add(ScheduleDateHeader(itemDate))
                        date = itemDate
                    }
                    items.add(ScheduleCalendarItem(item))
                }
            }
        }
        return items
    }

    /**
     * Runs once per fragment instance, before any view exists. Preference changes made later are
     * not re-read when only the view is recreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        eventIds = viewModel.prefs.savedEventIds()
        calendarIdsBySource = viewModel.prefs.savedCalendarIds()
        todoIds = viewModel.prefs.savedTodoIds()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The views are bound by hand. Each required ID is looked up in turn, and missingId is
        // advanced first, so the exception below names the first view that is absent.
        val view = inflater.inflate(R.layout.fragment_schedule, container, false)
        // ID of the view being looked up, reported if it is missing from the layout
        var missingId = R.id.filter
        val filter = ViewBindings.findChildViewById<FrameLayout>(view, R.id.filter)
        if (filter != null) {
            missingId = R.id.filter_reservation
            val filterReservation = ViewBindings.findChildViewById<TextView>(view, R.id.filter_reservation)
            if (filterReservation != null) {
                missingId = R.id.filter_today
                val filterToday = ViewBindings.findChildViewById<TextView>(view, R.id.filter_today)
                if (filterToday != null) {
                    missingId = R.id.progress
                    val progress = ViewBindings.findChildViewById<FrameLayout>(view, R.id.progress)
                    if (progress != null) {
                        missingId = R.id.recycler_view_schedule
                        val recyclerViewSchedule =
                            ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view_schedule)
                        if (recyclerViewSchedule != null) {
                            missingId = R.id.swipe_refresh
                            val swipeRefresh =
                                ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.swipe_refresh)
                            if (swipeRefresh != null) {
                                // The layout root is cast to ConstraintLayout; any other root type
                                // throws ClassCastException.
                                val binding = ScheduleBinding(
                                    view as ConstraintLayout, filter, filterReservation, filterToday,
                                    progress, recyclerViewSchedule, swipeRefresh
                                )
                                this.binding = binding

                                binding.recyclerViewSchedule.adapter = adapter
                                adapter.clickListener = ScheduleItemNavigator(this)

                                // 今日/イベントログの選択状態のデザイン処理
                                if (selectedTab == 0) {
                                    binding.filterToday.background = ContextCompat.getDrawable(
                                        requireContext(),
                                        R.drawable.shape_rectangle_corner_brown
                                    )
                                    binding.filterToday.setTextColor(
                                        requireContext().getColor(
                                            R.color.mikoshi_text_white
                                        )
                                    )
                                } else if (selectedTab == 1) {
                                    binding.filterReservation.background = ContextCompat.getDrawable(
                                        requireContext(),
                                        R.drawable.shape_rectangle_corner_brown
                                    )
                                    binding.filterReservation.setTextColor(
                                        requireContext().getColor(
                                            R.color.mikoshi_text_white
                                        )
                                    )
                                }
                                // 今日/イベントログのクリックリスナー
                                binding.filterToday.setOnClickListener(
                                    ScheduleToggleClickListener(
                                        this, binding,
                                        action = 0
                                    )
                                )
                                binding.filterReservation.setOnClickListener(
                                    ScheduleToggleClickListener(
                                        this, binding,
                                        action = 1
                                    )
                                )
                                // 更新イベント
                                binding.swipeRefreshLayout.setColorSchemeColors(
                                    ContextCompat.getColor(
                                        requireContext(),
                                        R.color.mikoshi_button_orange
                                    )
                                )
                                binding.swipeRefreshLayout.setOnRefreshListener {
                                    // Pull to refresh reloads the selected tab: the schedule
                                    // lists (tab 0) or the event logs (tab 1).
                                    if (selectedTab == 0) {
                                        primarySchedules.clear()
                                        secondarySchedules.clear()
                                        // Both loads run in viewModelScope as separate coroutines,
                                        // so they continue even if the view is destroyed first.
                                        viewModel.viewModelScope.launch { viewModel.fetchSchedule(true) }
                                        // the future list was cleared too: its first page comes again
                                        viewModel.viewModelScope.launch { ScheduleLoadCoroutine(viewModel, true, emptyList())() }
                                    } else if (selectedTab == 1) {
                                        eventLogs.clear()
                                        // Passes the just-cleared eventLogs list itself, not a
                                        // copy.
                                        viewModel.viewModelScope.launch { LoadEventLogs(viewModel, true, eventLogs).run() }
                                    }
                                }
                                // スクロールイベント
                                binding.recyclerViewSchedule.addOnScrollListener(
                                    ScheduleScrollListener(this)
                                )
                                // Tied to viewLifecycleOwner, so the menu appears only while the
                                // view is RESUMED and is removed along with the view.
                                requireActivity().addMenuProvider(
                                    SwitchableMenuProvider(1),
                                    viewLifecycleOwner,
                                    Lifecycle.State.RESUMED
                                )
                                val viewModel = viewModel
                                // Runs in viewModelScope, so the fetch is not cancelled when the
                                // view is destroyed.
                                viewModel.viewModelScope.launch { CalendarAccountsFetch(viewModel)() }

                                return this.binding!!.root
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null; missingId then holds that view's ID.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Observers are removed and values set to null. LiveData hands its latest value to a new
     * observer, so a recreated view would otherwise replay the previous status at once. Assigning
     * value must happen on the main thread, which holds here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.status.removeObservers(viewLifecycleOwner)
        viewModel.logStatus.removeObservers(viewLifecycleOwner)
        viewModel.uploadStatus.removeObservers(viewLifecycleOwner)
        viewModel.settingsStatus.removeObservers(viewLifecycleOwner)
        viewModel.errorStatus.removeObservers(viewLifecycleOwner)
        viewModel.status.value = null
        viewModel.logStatus.value = null
        viewModel.uploadStatus.value = null
        viewModel.settingsStatus.value = null
        viewModel.errorStatus.value = null
        // Cleared after the observers are gone, since they hold the old binding.
        this.binding = null
    }

    /**
     * Relies on onCreateView having set binding, because it either sets it or throws. Each
     * observer gets this binding and the fragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = this.binding!!
        viewModel.status.observe(viewLifecycleOwner, Observer(ScheduleStatusObserver(binding, this)))
        viewModel.logStatus.observe(viewLifecycleOwner, Observer(ScheduleStatusObserver2(binding, this)))
        viewModel.uploadStatus.observe(viewLifecycleOwner, Observer(ScheduleStatusHandler(binding, this)))
        viewModel.settingsStatus.observe(viewLifecycleOwner, Observer(ScheduleStatusObserver3(binding, this)))
        viewModel.errorStatus.observe(viewLifecycleOwner, Observer(ScheduleStatusObserver4(binding, this)))
    }
}
