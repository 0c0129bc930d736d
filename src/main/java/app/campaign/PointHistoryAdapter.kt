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

import app.util.StringFormatter

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Lists point history rows. A date header is shown only when a row's day differs from the day of
 * the row above.
 */
class PointHistoryAdapter (private val clickListener: PointPassBookFragmentHolder?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<PointHistory>? = null
    /**
     * Taken from the parent in onCreateViewHolder. Until then it is null, and point colours are
     * not set.
     */
    private var resources: Resources? = null
    override fun getItemCount(): Int {
        // A null list is shown as empty.
        return if (items != null) items!!.size else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context), R.layout.list_item_point_history,
            parent, false
        ) as ItemRowBinding
        // Every row binding receives the same listener.
        binding.fragment = clickListener
        this.resources = parent.resources
        return RootViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val rootViewHolder = holder as RootViewHolder
        val binding = rootViewHolder.binding
        items?.elementAt(position)?.let {
            binding.history = it
            val createdAt = it.created_at
            var monthDay = ""
            try {
                // The X pattern accepts a zone offset such as Z or +09:00. Output uses the
                // device's default time zone with Japanese weekday names. A null or unparsable
                // value leaves monthDay empty.
                val dateUTC = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX").parse(createdAt)
                val dateFormat = SimpleDateFormat("yyyy年M月d日(E)", Locale.JAPAN)
                monthDay = dateFormat.format(dateUTC)
            } catch (e: Exception) { }
            // Compares with the row above (position - 1). If both render the same text, including
            // both failing to parse to "", the header is hidden.
            if(position > 0){
                val nextPointHistory = items?.elementAt(position - 1)
                val nextCreatedAt = nextPointHistory?.created_at
                var nextMonthDay = ""
                try {
                    val dateUTC = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX").parse(nextCreatedAt)
                    val dateFormat = SimpleDateFormat("yyyy年M月d日(E)", Locale.JAPAN)
                    nextMonthDay = dateFormat.format(dateUTC)
                } catch (e: Exception) { }
                if(monthDay == nextMonthDay) {
                    binding.dateView.visibility = View.GONE
                    binding.dateDivider.visibility= View.GONE
                } else {
                    binding.dateView.visibility = View.VISIBLE
                    binding.dateDivider.visibility= View.VISIBLE
                    binding.dateText = monthDay
                }
            } else {
                // The first row always shows its date header.
                binding.dateView.visibility = View.VISIBLE
                binding.dateDivider.visibility= View.VISIBLE
                binding.dateText = monthDay
            }

            var title = it.title

            // Exchange entries get the destination name appended on a second line.
            if(TransactionMethodType.fromTypeNum(it.type) == TransactionMethodType.DigicoExchanging) {
                title = title + "\nデジコ"
            } else if(TransactionMethodType.fromTypeNum(it.type) == TransactionMethodType.LinePayExchanging) {
                title = title + "\nLINE Pay"
            } else if(TransactionMethodType.fromTypeNum(it.type) == TransactionMethodType.GPointExchanging) {
                title = title + "\nGポイント"
            }

            binding.title = title

            // Earning types show "獲得", exchanges "交換" and expiry "失効". Every type not listed shows
            // "不明".
            val statusText = when(TransactionMethodType.fromTypeNum(it.type)) {
                TransactionMethodType.ClickMail,
                TransactionMethodType.MailOpen,
                TransactionMethodType.MailRead,
                TransactionMethodType.MailSend,
                TransactionMethodType.ClickMailToBuy,
                TransactionMethodType.ClickMailLiFromTopPage,
                TransactionMethodType.ClickMailLiFromTopPageAmount,
                TransactionMethodType.ClickMailFromCampPage,
                TransactionMethodType.ClickMailFromCampPageAmount,
                TransactionMethodType.ClickMailShip,
                TransactionMethodType.ClickMailShipAmount,
                TransactionMethodType.ShopCart,
                TransactionMethodType.ShopCartAmount,
                TransactionMethodType.BuyFromMail,
                TransactionMethodType.ClickMailShip2,
                TransactionMethodType.ClickMailShip2Amount,
                TransactionMethodType.SetupAmazonGiftCard,
                TransactionMethodType.SetupOrClickPocketApp,
                TransactionMethodType.GuideReceivedGift,
                TransactionMethodType.AcquisitionEarnedPoint -> "獲得"

                TransactionMethodType.DigicoExchanging,
                TransactionMethodType.LinePayExchanging,
                TransactionMethodType.PayePayExchanging,
                TransactionMethodType.RakutenExchanging,
                TransactionMethodType.GPointExchanging -> "交換"

                TransactionMethodType.LostPoint -> "失効"
                else -> "不明"
            }
            binding.statusText = statusText

            // The same earning types get an explicit "+" through StringFormatter. Other types show
            // the raw value, so -30 becomes "-30pt".
            val pointText = when(TransactionMethodType.fromTypeNum(it.type)) {
                TransactionMethodType.ClickMail,
                TransactionMethodType.MailOpen,
                TransactionMethodType.MailRead,
                TransactionMethodType.MailSend,
                TransactionMethodType.ClickMailToBuy,
                TransactionMethodType.ClickMailLiFromTopPage,
                TransactionMethodType.ClickMailLiFromTopPageAmount,
                TransactionMethodType.ClickMailFromCampPage,
                TransactionMethodType.ClickMailFromCampPageAmount,
                TransactionMethodType.ClickMailShip,
                TransactionMethodType.ClickMailShipAmount,
                TransactionMethodType.ShopCart,
                TransactionMethodType.ShopCartAmount,
                TransactionMethodType.BuyFromMail,
                TransactionMethodType.ClickMailShip2,
                TransactionMethodType.ClickMailShip2Amount,
                TransactionMethodType.SetupAmazonGiftCard,
                TransactionMethodType.SetupOrClickPocketApp,
                TransactionMethodType.GuideReceivedGift,
                TransactionMethodType.AcquisitionEarnedPoint -> StringFormatter.format(
                    "+", it.point, "pt"
                )

                else -> "${it.point}pt"
            }

            binding.pointText = pointText

            // Without point_text the value is centred. With it, the value drops to the bottom to
            // make room for the extra text line.
            when (it.point_text) {
                null -> {
                    binding.pointView.gravity = Gravity.CENTER
                    binding.pointTextView.visibility = View.GONE
                }

                else -> {
                    binding.pointView.gravity = (Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM)
                    binding.pointTextView.visibility = View.VISIBLE
                    binding.pointTextView.text = it.point_text
                }
            }

            // Negative points are red, while zero and positive use the dark text colour. Nothing
            // is set while resources is still null.
            this.resources?.let { res ->
                val colorId = if (it.point < 0) R.color.mikoshi_text_red
                else R.color.mikoshi_text_light_black
                binding.pointView.setTextColor(res.getColor(colorId))
            }
        }
        // Applies the new variables immediately so a recycled row does not show old data for a
        // frame.
        binding.executePendingBindings()
    }
}
