/*
 * Renders one purchase in the order history: date, supplier, total and icon first. Below them come
 * up to five item rows, or all items when the purchase is marked open. Each row has a feedback
 * button whose image and clickability follow the item's feedback_state. A fold toggle is added
 * when there are more than five items. bindLog rebuilds the item and toggle containers from
 * scratch on each call, so a recycled holder shows nothing from its previous purchase there.
 */
package app.campaign

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.click.DispatchingClickListener
import app.databinding.ItemBaseBinding
import app.databinding.PurchaseLogBinding
import app.ui.FragmentHolder
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.PurchaseLogV2
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * owner may be null, in which case OrderClickListener ignores feedback taps.
 */
class PurchaseLogHolder(
  val parentView: ViewGroup,
  val binding: PurchaseLogBinding,
  val owner: FragmentHolder?
) : RecyclerView.ViewHolder(binding.root) {

  fun bindLog(purchaseLog: PurchaseLogV2) {
    binding.orderDateText.apply {
      text = try {
        // order_at is an ISO-style timestamp with a zone offset, shown as a Japanese-locale date
        // with weekday in the device time zone; any parse failure leaves the label empty.
        val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX").parse(purchaseLog.order_at)
        SimpleDateFormat("yyyy年M月d日(E)", Locale.JAPAN).format(parser)
      } catch (e: Exception) {
        ""
      }
    }
    binding.supplierNameText.text = purchaseLog.supplier_name
    binding.paymentTotalText.text = try {
      // A null total shows nothing, a non-numeric one is caught and also shows nothing, and "3980"
      // shows ¥3,980.
      purchaseLog.payment_total?.run {
        String.format("¥%,d", toInt())
      }  ?: ""
    } catch (e: Exception) {
      ""
    }
    binding.supplierIcon.run {
      Glide.with(context).load(purchaseLog.icon_url).into(this)
    }

    val items = purchaseLog.items
    val overflowSize = 5
    // With 8 items and the purchase closed, 5 rows are built; with it open, all 8; with 3 items, 3
    // either way.
    val visibleSize: Int =  if (items.size > overflowSize && !purchaseLog.isItemsOpen) overflowSize else items.size

    binding.amazonScrapingButton.let { button ->
      button.visibility = if (purchaseLog.supplier_name.contains("Amazon") && visibleSize == 0) View.VISIBLE else View.GONE
      button.setOnClickListener(DispatchingClickListener(this, 1))
    }

    binding.itemsContainer.run {
      // Cleared first because a recycled holder still holds the previous purchase's rows.
      removeAllViews()
      for (i in 0 until visibleSize) {
        // Inflated against parentView for layout params but not attached; addView at the end of
        // the loop attaches it.
        val tempItemView = ItemBaseBinding.inflate(
          LayoutInflater.from(parentView.context),
          parentView,
          false
        )
        tempItemView.itemTextView.text = items[i].name
        tempItemView.itemImageView.let {  imageView ->
          if (items[i].image_url.isNullOrEmpty()) {
            imageView.visibility = View.GONE
          } else {
            Glide.with(imageView.context).load(items[i].image_url).into(imageView)
          }
        }
        val feedbackButton = tempItemView.feedbackButton
        feedbackButton.visibility = View.VISIBLE
        // The states "unavailable" and "waiting", and any value not listed, hide the button. Only
        // "accepting" with is_feedback_sendable gets a click listener, which points at index i in
        // the full items list.
        when (items[i].feedback_state) {
          "unavailable",
          "waiting"  -> {
            feedbackButton.visibility = View.GONE
          }
          "in_inspect" -> {
            feedbackButton.setImageResource(R.drawable.feedback_shinsa)
          }
          "non_approval" -> {
            feedbackButton.setImageResource(R.drawable.feedback_hishonin)
          }
          "accepting"  -> {
            if (items[i].is_feedback_sendable) {
              feedbackButton.setOnClickListener(
                OrderClickListener(
                  this@PurchaseLogHolder,
                  items,
                  i
                )
              )
            }
            feedbackButton.setImageResource(R.drawable.feedback_off)
          }
          "approval" -> {
            feedbackButton.setImageResource(R.drawable.feedback)
          }
          else -> {
            feedbackButton.visibility = View.GONE
            feedbackButton.setImageResource(R.drawable.feedback_off)
          }
        }
        addView(tempItemView.root)
      }
    }

    binding.folderContainer.run {
      removeAllViews()
      // The toggle appears only for more than five items, and its text and arrow reflect
      // isItemsOpen. Tap handling is attached separately by OrderHistoryAdapter.
      if (items.size > overflowSize) {
        val view = LayoutInflater.from(parentView.context)
          .inflate(R.layout.list_folder_orderhistory_items, parentView, false)
        // Checks folding_mark, folding_state and separator in that order, and the first one
        // missing is named in the thrown exception.
        var missingId = R.id.folding_mark
        val foldingMarkView = ViewBindings.findChildViewById<ImageView>(view, R.id.folding_mark)
        if (foldingMarkView != null) {
          missingId = R.id.folding_state
          val foldingState = ViewBindings.findChildViewById<TextView>(view, R.id.folding_state)
          if (foldingState != null) {
            missingId = R.id.separator
            val separator: View? = ViewBindings.findChildViewById(view, R.id.separator)
            if (separator != null) {
              if (purchaseLog.isItemsOpen) {
                foldingState.text = "閉じる"
                foldingMarkView.setImageResource(R.drawable.icon_upward)
              } else {
                foldingState.text = "開く"
                foldingMarkView.setImageResource(R.drawable.icon_downward)
              }
              addView(
                view as ConstraintLayout
              )
              // Returns from bindLog itself to skip the throw below; since this is the last step,
              // nothing else is skipped.
              return
            }
          }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
      }
    }

  }

  companion object {
    val INITIAL_STATE = 0 }
}
