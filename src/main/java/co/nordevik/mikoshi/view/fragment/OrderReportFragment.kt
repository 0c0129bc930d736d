/*
 * Shows a monthly pie chart and list of order totals, split by category or by site, for a year and
 * month taken from navigation arguments. onCreateView stores the binding, reads the period, draws
 * the header and starts a load; the month arrows step the period, redraw the header and reload.
 * Results come back only through statusLiveData, observed in onViewCreated, which stores
 * categoryData and siteData and calls updateChart. updateChart picks one data set by tab and fills
 * both the chart and the adapter from it. The binding is read with !!, so these methods need a
 * created view.
 */
package co.nordevik.mikoshi.view.fragment

import app.campaign.OrderDetailsAdapter
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.GraphData
import co.nordevik.mikoshi.model.data.GraphDataItem
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import app.databinding.OrderReportBinding
import app.ui.OrderReportFragmentArgs
import java.util.Calendar
import app.viewmodel.SettingsViewModel
import app.viewmodel.GraphDataAre
import app.viewmodel.LoadGraphDataAction
import androidx.lifecycle.viewModelScope
import co.nordevik.mikoshi.model.data.Status
import kotlinx.coroutines.launch

class OrderReportFragment : Fragment() {

    companion object {
        const val ZERO = 0
    }

    private val args: OrderReportFragmentArgs by navArgs()
    var binding: OrderReportBinding? = null
    private val settingsViewModel: SettingsViewModel by lazy {
        ViewModelProvider(this)[SettingsViewModel::class.java]
    }
    /**
     * Created once per fragment and attached to reportList each time the view is created;
     * updateChart replaces its items wholesale.
     */
    private val adapter = OrderDetailsAdapter(1)

    /**
     * Defaults only; onCreateView overwrites both from args before any use. month is 1-based
     * (1..12): the arrow handlers wrap at 1 and 12, and updateHeader subtracts 1 for
     * Calendar.MONTH.
     */
    var year: Int = 2022
    var month: Int = 1
    // 0: category, 1: site
    var tab = 1

    /**
     * The latest load result for each tab. Null means not yet loaded or failed, which updateChart
     * shows as the error view.
     */
    var categoryData: GraphData? = null
    var siteData: GraphData? = null

    /**
     * Each call starts its own coroutine in the view model's scope and returns at once; the data
     * reaches the screen only through statusLiveData.
     */
    fun loadGraphData() {
        settingsViewModel.viewModelScope.launch { LoadGraphDataAction(settingsViewModel, year, month)() }
    }

    /**
     * The chart, total label and total value always share one visibility, and the error view takes
     * the opposite one.
     */
    private fun setChartVisible(visible: Boolean) {
        binding!!.graph.isVisible = visible
        binding!!.totalLabel.isVisible = visible
        binding!!.total.isVisible = visible
        binding!!.error.isVisible = !visible
    }

    fun updateHeader() {
        // Taken before the shown period's Calendar is built, so the comparison below measures
        // against this one instant.
        val now = Calendar.getInstance()
        val year = year
        val month = month
        binding!!.let {
            it.yearLabel.text = "$year"
            it.monthLabel.text = getString(R.string.report_month, month)
            val other = Calendar.getInstance().apply {
                set(Calendar.YEAR, year)
                set(Calendar.MONTH, month - 1)
                set(Calendar.DAY_OF_MONTH, 1)
                // With the day set to 1 (the time stays today's), this is the first of the month
                // after the shown period. If that moment is still in the future, the
                // next-month arrow is hidden. Example: shown period 2022-03 and today mid-March
                // 2022 gives 1 April, which is after now, so the arrow is hidden.
                add(Calendar.MONTH, 1)
            }
            // GONE, not INVISIBLE, so the arrow also gives up its space.
            it.nextMonth.visibility = if (other.after(now)) View.GONE else View.VISIBLE
        }
    }

    fun updateChart() {
        // One PieEntry per item in list order, with the value as Float. No labels are needed
        // because the legend is disabled.
        fun toPieEntries(items: List<GraphDataItem>) =
            ArrayList<PieEntry>().apply {
                items.map { item -> add(PieEntry(item.value.toFloat())) }
            }

        // Colors pair with entries by index, so both helpers must walk the same list.
        fun toColors(items: List<GraphDataItem>) =
            ArrayList<Int>().apply {
                items.map { item ->
                    add(Color.rgb(item.color.red.toInt(), item.color.green.toInt(), item.color.blue.toInt()))
                }
            }

        binding!!.run {
            var entries = ArrayList<PieEntry>()
            var colors = ArrayList<Int>()
            val grayColor = Color.GRAY

            // Tab 2, which the radio listener gives for an unknown id, matches neither branch: an
            // empty data set is drawn, the visibility is left unchanged and the list is emptied.
            when (tab) {
                0 -> {
                    // %,d groups digits by the default locale, for example 12345 gives "¥ 12,345";
                    // missing data shows "¥ 0".
                    total.text = String.format("¥ %,d", categoryData?.total ?: 0)
                    setChartVisible(categoryData != null)
                    when {
                        // Leaves the run block, so the old chart data stays but is hidden by
                        // setChartVisible(false). The list below is still updated.
                        categoryData == null -> return@run
                        // A zero total draws one gray slice of weight 1, so the ring appears as a
                        // full gray circle instead of nothing.
                        categoryData!!.total == 0 -> {
                            entries.add(PieEntry(1f))
                            colors.add(grayColor)
                        }
                        else -> {
                            entries = toPieEntries(categoryData?.items.orEmpty())
                            colors = toColors(categoryData?.items.orEmpty())
                        }
                    }
                }
                1 -> {
                    total.text = String.format("¥ %,d", siteData?.total ?: 0)
                    setChartVisible(siteData != null)
                    when {
                        siteData == null -> return@run
                        siteData!!.total == 0 -> {
                            entries.add(PieEntry(1f))
                            colors.add(grayColor)
                        }
                        else -> {
                            entries = toPieEntries(siteData?.items.orEmpty())
                            colors = toColors(siteData?.items.orEmpty())
                        }
                    }
                }
            }

            // The label stays empty because the legend is off, and setDrawValues(false) hides the
            // numbers on the slices.
            val dataSet = PieDataSet(entries, "").apply {
                setColors(colors)
                setDrawValues(false)
            }
            val data = PieData(dataSet)
            graph.data = data
            // The chart is redrawn only after invalidate.
            graph.invalidate()
        }

        // Cleared first, so any tab outside 0 and 1 leaves the list empty.
        adapter.items = emptyList()
        adapter.notifyDataSetChanged()
        when (tab) {
            0 -> {
                adapter.items = categoryData?.items.orEmpty()
                adapter.notifyDataSetChanged()
            }
            1 -> {
                adapter.items = siteData?.items.orEmpty()
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The binding is stored before updateHeader and the listeners run, since they read
        // binding!!.
        return OrderReportBinding.inflate(layoutInflater, container, false).also { binding ->
            this.binding = binding

            // 渡された値の取得
            year = args.year
            // Read on every view creation, so a recreated view starts again from the passed
            // period.
            month = args.month

            //画面表示準備
            updateHeader()
            // The result is not lost even though observation starts later, in onViewCreated,
            // because LiveData delivers its latest value to a new observer.
            loadGraphData()

            // Switching tabs only redraws from the stored data and never reloads.
            binding.tabGroup.setOnCheckedChangeListener { radioGroup, id ->
                tab = when (id) {
                    R.id.category -> 0
                    R.id.site  -> 1
                    else -> 2
                }
                updateChart()
            }
            binding.lastMonth.setOnClickListener {
                // Example: January 2023 becomes December 2022.
                if (month == 1) {
                    year -= 1
                    month = 12
                } else {
                    month -= 1
                }
                updateHeader()
                loadGraphData()
            }
            binding.nextMonth.setOnClickListener {
                // Example: December 2022 becomes January 2023. The handler itself does not check
                // for a future month; only hiding the arrow in updateHeader stops that.
                if (month == 12) {
                    year += 1
                    month = 1
                } else {
                    month += 1
                }
                updateHeader()
                loadGraphData()
            }

            // A static donut: no description or legend, a 60 percent hole, no translucent ring,
            // and no rotation or touch.
            binding.graph.run {
                description.isEnabled = false
                legend.isEnabled = false
                holeRadius = 60f
                transparentCircleRadius = 0f
                isRotationEnabled = false
                setTouchEnabled(false)
            }

            val context = requireContext()
            // The LinearLayoutManager is built only to read its default orientation, which is
            // vertical; it is not attached to any list.
            val divider = DividerItemDecoration(context, LinearLayoutManager(requireContext()).orientation)
            binding.reportList.run {
                adapter = this@OrderReportFragment.adapter
                addItemDecoration(divider)
            }
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the observer goes away with the view.
        settingsViewModel.statusLiveData.observe(
            viewLifecycleOwner
        ) { status ->
            when (status) {
                // Loading changes nothing, so the previous chart stays on screen until the result
                // arrives.
                Status.Loading -> {
                }
                is Status.Success<*> -> {
                    // Expects the success payload to be a GraphDataAre; any other type throws
                    // ClassCastException.
                    categoryData = (status.data as GraphDataAre).graphCategory
                    siteData = (status.data as GraphDataAre).graphSite
                    updateChart()
                }
                is Status.Error -> {
                    // Clearing both shows the error view on either tab.
                    categoryData = null
                    siteData = null
                    updateChart()
                }
                else -> Unit
            }
        }

    }
}
