package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import co.nordevik.mikoshi.R
import com.github.mikephil.charting.charts.PieChart

/**
 * View binding shared by two screens: fragment_order_report (OrderReportFragment: month header,
 * category/site tabs, pie chart, total and the list) through inflate, and fragment_referral
 * (ReferralFragment: code, share buttons, counts) through inflateReferral. Each view is looked up
 * on first use, so only the members of the inflated layout may be read.
 */
class OrderReportBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    private fun <T : View> find(id: Int): Lazy<T> = lazy { rootView.findViewById<T>(id)!! }

    // fragment_order_report
    val yearLabel: TextView by find(R.id.year_label)
    val monthLabel: TextView by find(R.id.month_label)
    val lastMonth: View by find(R.id.last_month)
    val nextMonth: View by find(R.id.next_month)
    val tabGroup: RadioGroup by find(R.id.tab_group)
    val category: RadioButton by find(R.id.category)
    val site: RadioButton by find(R.id.site)
    val graph: PieChart by find(R.id.graph)
    val totalLabel: TextView by find(R.id.total_label)
    val total: TextView by find(R.id.total)
    val error: TextView by find(R.id.error)
    val reportList: RecyclerView by find(R.id.report_list)
    val progressContainer: View by find(R.id.progress_container)

    // fragment_referral
    val referralCodeText: View by find(R.id.introduction_code_text)
    val introductionCodeText: TextView by find(R.id.introduction_code_text)
    val textCopyCode: View by find(R.id.text_copy_code)
    val share1: View by find(R.id.share1)
    val share2: View by find(R.id.share2)
    val share3: View by find(R.id.share3)
    val textAppReview: View by find(R.id.text_app_review)
    val loadingLayout: View by find(R.id.progress_layout)
    val progressLayout: View by find(R.id.progress_layout)
    val pointsText: TextView by find(R.id.points_text)
    val remainsText: TextView by find(R.id.remains_text)
    val requirementText: TextView by find(R.id.requirement_text)
    val introducerPointText: TextView by find(R.id.introducer_point_text)
    val descText: TextView by find(R.id.desc_text)
    val contentScroll: View by find(R.id.content_scroll)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OrderReportBinding {
            val root = inflater.inflate(R.layout.fragment_order_report, parent, false)
            if (attachToParent) parent?.addView(root)
            return OrderReportBinding(root)
        }

        @JvmStatic
        fun inflateReferral(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OrderReportBinding {
            val root = inflater.inflate(R.layout.fragment_referral, parent, false)
            if (attachToParent) parent?.addView(root)
            return OrderReportBinding(root)
        }
    }
}
