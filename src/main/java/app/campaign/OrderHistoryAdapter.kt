/*
 * Drives the order history list, a flat sequence of OrderHistory entries in which PurchaseHeader
 * rows carrying year and month labels are interleaved with PurchaseLogV2 rows. getItemViewType
 * maps each entry to 0 or 1, and onCreateViewHolder builds the matching holder. onBindViewHolder
 * fills a holder only when the holder and entry kinds agree. Purchase rows receive detailsHost as
 * their owner, which their feedback buttons later use.
 */
package app.campaign

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PurchaseLogBinding
import app.ui.FragmentHolder
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.OrderHistory
import co.nordevik.mikoshi.model.data.PurchaseHeader
import co.nordevik.mikoshi.model.data.PurchaseLogV2
import app.databinding.ListHeaderOrderhistoryBinding

class OrderHistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  var fragmentHost: FragmentHolder? = null
  /**
   * Passed to each PurchaseLogHolder when it is created, so it must be set before rows are first
   * laid out.
   */
  var detailsHost: FragmentHolder? = null

  var histories: List<OrderHistory> = listOf()

  /**
   * Overwritten by whichever header was bound last, so these follow binding order rather than
   * scroll position.
   */
  var currentYear = 2022
  var currentMonth = 1

  override fun getItemCount(): Int {
    return histories.size
  }

  override fun getItemViewType(position: Int): Int {
    val history = histories[position]
    // A when without else compiles here only because OrderHistory is sealed with exactly these two
    // subtypes.
    return when (history) {
      is PurchaseHeader -> 0
      is PurchaseLogV2 -> 1
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val history = histories[position]

    when {
      holder is OrderHeaderHolder && history is PurchaseHeader -> {
        // Strips the 年 and 月 suffixes, e.g. "2023年" gives 2023; any other extra character makes
        // toInt throw.
        currentYear = history.year.replace("年", "").toInt()
        currentMonth = history.month.replace("月", "").toInt()
        (holder.binding.yearLabel as TextView).text = history.year
        (holder.binding.monthLabel as TextView).text = history.month
      }

      holder is PurchaseLogHolder && history is PurchaseLogV2 -> {
        holder.bindLog(history)
        // The row tap and the fold-toggle tap get separate listeners, distinguished by codes 2 and
        // 3.
        holder.itemView.setOnClickListener(ViewClickListener(2, this, history))
        holder.binding.folderContainer.setOnClickListener(ViewClickListener(3, history, holder))
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      0 -> OrderHeaderHolder(ListHeaderOrderhistoryBinding.inflate(LayoutInflater.from(parent.context), parent))

      1 -> PurchaseLogHolder(
        parent,
        DataBindingUtil.inflate<ViewDataBinding>(
          LayoutInflater.from(parent.context),
          R.layout.list_item_orderhistory,
          parent,
          false
        ) as PurchaseLogBinding, detailsHost
      )

      else -> throw IllegalAccessException()
    }
  }
}
