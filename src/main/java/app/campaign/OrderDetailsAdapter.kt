/*
 * Adapter that shows one of two kinds of list, chosen once at construction by viewType. A viewType
 * of 0 binds PurchaseLogItemV2 entries into data-binding rows with icon, name, subtotal and points
 * earned. Any other value binds GraphDataItem entries into report rows with a colored circle, name
 * and amount. The constructor's viewType, not RecyclerView's per-position type, picks both the
 * layout in onCreateViewHolder and the cast in onBindViewHolder, so items must hold only the
 * matching element type. Callers replace items wholesale, and nothing here calls notify methods.
 */
package app.campaign

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.databinding.ItemBindingBase
import app.databinding.ListItemReportBinding
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.GraphDataItem
import co.nordevik.mikoshi.model.data.PurchaseLogItemV2
import co.nordevik.mikoshi.view.custom.CircleView
import com.bumptech.glide.Glide

class OrderDetailsAdapter(val viewType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Untyped so it can hold either element kind; null counts as an empty list only in mode 0, while
   * other modes dereference it with !!.
   */
  var items: List<Any?>? = listOf()

  override fun getItemCount(): Int {
    return when (viewType) {
      0 -> items?.size ?: 0
      else -> items!!.size
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (viewType) {
      0 -> {
        holder as PurchaseDetailHolder
        items?.let { list ->
          (list[position] as PurchaseLogItemV2?)?.run {
            holder.binding.iconView.run {
              if (image_url.isNullOrEmpty()) {
                visibility = View.GONE
              } else {
                visibility = View.VISIBLE
                Glide.with(context).load(image_url).into(this)
              }
            }
            holder.binding.titleText.text = name
            holder.binding.subtitleText.text =
              if (subtotal.isNullOrEmpty()) "" else String.format("¥%,d", subtotal?.toInt())
            holder.binding.valueText.run {
              if (earned_point.isNullOrEmpty()) {
                visibility = View.GONE
              } else {
                visibility = View.VISIBLE
                // For example, "1500" becomes 1,500 followed by the suffix; a value that cannot be
                // parsed leaves the label empty but still visible.
                text = try {
                  String.format("%,d%s", earned_point?.toInt(), "pt獲得")
                } catch (e: Exception) {
                  ""
                }
              }
            }
          }
        }
        // Applies pending data-binding changes at once, so the row is measured with its new
        // content.
        holder.binding.executePendingBindings()
      }

      else -> {
        // Report rows: the color's red, green and blue components are converted with toInt() and
        // packed into an opaque color for the CircleView, and the amount is formatted like ¥
        // 12,345.
        holder as ConstraintViewHolder
        (items!![position] as GraphDataItem).let {
          (holder.binding.nameLabel as TextView).text = it.name
          (holder.binding.price as TextView).text = String.format("¥ %,d", it.value)
          (holder.binding.color as CircleView).setColor(
            Color.rgb(
              it.color.red.toInt(), it.color.green.toInt(), it.color.blue.toInt()
            )
          )
        }
      }
    }
  }

  override fun onCreateViewHolder(group: ViewGroup, index: Int): RecyclerView.ViewHolder {
    // The index argument is ignored; getItemViewType is not overridden, so RecyclerView always
    // passes 0.
    when (viewType) {
      0 -> return PurchaseDetailHolder(
        DataBindingUtil.inflate<ViewDataBinding>(
          LayoutInflater.from(group.context),
          R.layout.list_item_orderhistory_details_items,
          group,
          false
        ) as ItemBindingBase
      )
      else -> {
        val view = LayoutInflater.from(group.context).inflate(R.layout.list_item_report, group, false)
        // missingId follows the lookups in the order color, nameLabel, price, so the exception
        // below names the first child view that is absent from the inflated layout.
        var missingId = R.id.color
        val colorView = ViewBindings.findChildViewById<CircleView>(view, R.id.color)
        if (colorView != null) {
          missingId = R.id.nameLabel
          val nameLabel = ViewBindings.findChildViewById<TextView>(view, R.id.nameLabel)
          if (nameLabel != null) {
            missingId = R.id.price
            val price = ViewBindings.findChildViewById<TextView>(view, R.id.price)
            if (price != null) {
              return ConstraintViewHolder(
                ListItemReportBinding(view as ConstraintLayout, colorView, nameLabel, price)
              )
            }
          }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
      }
    }
  }
}
