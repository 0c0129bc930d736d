/*
 * Renders point history entries as data-bound rows grouped under per-day headers. The list is
 * assigned through items, and assigning it does not notify the adapter by itself.
 * onCreateViewHolder inflates each row, hands it the click holder and keeps the parent's
 * Resources, which onBindViewHolder later uses to color the amount. Each bind formats the entry's
 * timestamp as a day string and compares it with the row above to decide whether the header shows.
 * It then derives the title suffix, status label, signed amount text and placement of the optional
 * point text from the transaction type.
 */
package app.campaign

import android.content.res.Resources
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.PointHistory
import co.nordevik.mikoshi.model.data.TransactionMethodType

import app.ui.PointPassBookFragmentHolder
import app.databinding.ItemRowBinding

import java.text.SimpleDateFormat
import java.util.Locale

class PointHistoryAdapter (private val clickListener: PointPassBookFragmentHolder?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null counts as an empty list. Days are compared only with the previous row, so a day gets a
     * single header only when its entries are adjacent.
     */
    var items: List<PointHistory>? = null
    /**
     * Set in onCreateViewHolder, which precedes any bind, so it is normally ready when the amount
     * is colored; while null the color step is skipped.
     */
    private var resources: Resources? = null
    override fun getItemCount(): Int {
        return if (items != null) items!!.size else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context), R.layout.list_item_point_history,
            parent, false
        ) as ItemRowBinding
        // Every row binds the same listener object; null leaves the layout's holder variable null.
        binding.holder = clickListener
        this.resources = parent.resources
        return RootViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val rootViewHolder = holder as RootViewHolder
        val binding = rootViewHolder.binding
        items?.elementAt(position)?.let {
            binding.pointHistory = it
            val createdAt = it.created_at
            var monthDay = ""
            try {
                // A timestamp with an offset, e.g. "...T23:30:00Z", parses to an instant that is
                // then formatted in the default time zone, so the day shown depends on the device.
                // A null or malformed value throws and leaves monthDay empty.
                val dateUTC = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX").parse(createdAt)
                val dateFormat = SimpleDateFormat("yyyy年M月d日(E)", Locale.JAPAN)
                monthDay = dateFormat.format(dateUTC)
            } catch (e: Exception) { }
            // Every branch below sets both visibilities, because a recycled holder may still carry
            // another row's header state.
            if(position > 0){
                // Despite the name, this is the row above (position - 1), and its day string is
                // built the same way.
                val nextPointHistory = items?.elementAt(position - 1)
                val nextCreatedAt = nextPointHistory?.created_at
                var nextMonthDay = ""
                try {
                    val dateUTC = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX").parse(nextCreatedAt)
                    val dateFormat = SimpleDateFormat("yyyy年M月d日(E)", Locale.JAPAN)
                    nextMonthDay = dateFormat.format(dateUTC)
                } catch (e: Exception) { }
                // The header is hidden when the row above has the same day. Two unparseable
                // timestamps both yield empty strings, so they also hide it.
                if(monthDay == nextMonthDay) {
                    binding.subtitleView.visibility = View.GONE
                    binding.hSeparator.visibility= View.GONE
                } else {
                    binding.subtitleView.visibility = View.VISIBLE
                    binding.hSeparator.visibility= View.VISIBLE
                    binding.subtitleText = monthDay
                }
            } else {
                // The first row always shows its header, with empty text if its timestamp failed
                // to parse.
                binding.subtitleView.visibility = View.VISIBLE
                binding.hSeparator.visibility= View.VISIBLE
                binding.subtitleText = monthDay
            }

            var title = it.title

            // Only these three exchange types get a second title line; all other types keep the
            // title unchanged.
            if(TransactionMethodType.fromTypeNum(it.type) == TransactionMethodType.DigicoExchanging) {
                title = title + "\nデジコ"
            } else if(TransactionMethodType.fromTypeNum(it.type) == TransactionMethodType.LinePayExchanging) {
                title = title + "\nLINE Pay"
            } else if(TransactionMethodType.fromTypeNum(it.type) == TransactionMethodType.GPointExchanging) {
                title = title + "\nGポイント"
            }

            binding.titleText = title

            // Credit types map to one label and the five exchange types to another. Expiry gets
            // its own label, and any remaining type gets the fallback.
            val statusText = when(TransactionMethodType.fromTypeNum(it.type)) {
                TransactionMethodType.AutoPresent,
                TransactionMethodType.Campaign,
                TransactionMethodType.Questionnaire,
                TransactionMethodType.Apology,
                TransactionMethodType.Welcome,
                TransactionMethodType.Reservation,
                TransactionMethodType.Feedback,
                TransactionMethodType.GMOResearch,
                TransactionMethodType.Referrer,
                TransactionMethodType.Referred,
                TransactionMethodType.OwSkyflag,
                TransactionMethodType.OwIntimateMerger,
                TransactionMethodType.AffiliateA8,
                TransactionMethodType.OwSmaad,
                TransactionMethodType.CPXResearch,
                TransactionMethodType.APPDriverOW,
                TransactionMethodType.EstlierGame,
                TransactionMethodType.Ibridge,
                TransactionMethodType.MyChipsOW,
                TransactionMethodType.Reward,
                TransactionMethodType.Video -> "獲得"

                TransactionMethodType.DigicoExchanging,
                TransactionMethodType.LinePayExchanging,
                TransactionMethodType.AmazonExchanging,
                TransactionMethodType.DotmoneyExchanging,
                TransactionMethodType.GPointExchanging -> "交換"

                TransactionMethodType.Expiry -> "失効"
                else -> "不明"
            }
            binding.balanceText = statusText

            // Only credit types get an explicit plus, and the rest print point as is. For example,
            // 50 on Campaign gives "+50pt", and -300 on an exchange gives "-300pt".
            val pointText = when(TransactionMethodType.fromTypeNum(it.type)) {
                TransactionMethodType.AutoPresent,
                TransactionMethodType.Campaign,
                TransactionMethodType.Questionnaire,
                TransactionMethodType.Apology,
                TransactionMethodType.Welcome,
                TransactionMethodType.Reservation,
                TransactionMethodType.Feedback,
                TransactionMethodType.GMOResearch,
                TransactionMethodType.Referrer,
                TransactionMethodType.Referred,
                TransactionMethodType.OwSkyflag,
                TransactionMethodType.OwIntimateMerger,
                TransactionMethodType.AffiliateA8,
                TransactionMethodType.OwSmaad,
                TransactionMethodType.CPXResearch,
                TransactionMethodType.APPDriverOW,
                TransactionMethodType.EstlierGame,
                TransactionMethodType.Ibridge,
                TransactionMethodType.MyChipsOW,
                TransactionMethodType.Reward,
                TransactionMethodType.Video -> "+${it.point}pt"

                else -> "${it.point}pt"
            }

            binding.amountText = pointText

            // Both branches set gravity and visibility so a recycled row drops the other layout.
            // With no point_text the amount is centred alone; otherwise it sits at the bottom and
            // the extra text shows.
            when (it.point_text) {
                null -> {
                    binding.amountView.gravity = Gravity.CENTER
                    binding.pointTextView.visibility = View.GONE
                }

                else -> {
                    binding.amountView.gravity = (Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM)
                    binding.pointTextView.visibility = View.VISIBLE
                    binding.pointTextView.text = it.point_text
                }
            }

            // Negative amounts, e.g. -300, use red; zero and positive amounts use light black.
            this.resources?.let { res ->
                val colorId = if (it.point < 0) R.color.mikoshi_text_red
                else R.color.mikoshi_text_light_black
                binding.amountView.setTextColor(res.getColor(colorId))
            }
        }
        // Applies the new variables immediately so a recycled row does not show old data for a
        // frame. The texts are plain fields, so the binding is marked dirty first.
        binding.invalidateAll()
        binding.executePendingBindings()
    }
}
