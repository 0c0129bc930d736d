/*
 * Turns a list of purchase logs into rows for a sectioned list, inserting a year-and-month header
 * before each run of logs from a new month. It also raises a flag when any log passes the supplier
 * check below. It runs synchronously and writes both results to the view model's LiveData.
 */
package app.viewmodel

import co.nordevik.mikoshi.model.data.OrderHistory
import co.nordevik.mikoshi.model.data.PurchaseHeader
import co.nordevik.mikoshi.model.data.PurchaseLogV2

import app.support.SupportUtils.Companion.toMonthString
import app.support.SupportUtils.Companion.toYearMonthString
import app.support.SupportUtils.Companion.toYearString

class PurchaseHistoryGroupJob(
    private val purchases: List<PurchaseLogV2>,
    private val viewModel: PurchaseViewModel
) {
    operator fun invoke() {
        val itemList2 = ArrayList<Any>()
        var hasAmazonReauthSupplier = false

        purchases.forEach { log ->
            val prevItem = if (itemList2.isNotEmpty()) {
                itemList2.last() as OrderHistory
            } else {
                null
            }
            val currentMonth = toYearMonthString(log.order_at)
            // Grouping follows input order and does no sorting. Logs in months A, A, B, A yield
            // header, log, log, header, log, header, log.
            if (
                prevItem == null
                || (prevItem is PurchaseLogV2 && toYearMonthString(prevItem.order_at) != currentMonth)
            ) {
                itemList2.add(
                    PurchaseHeader(
                        year = toYearString(log.order_at),
                        month = toMonthString(log.order_at)
                    )
                )
            }
            itemList2.add(log)
            // The flag is set only by a log with this exact supplier name and an empty item list.
            if (
                log.supplier_name == "Amazon.co.jp"
                && log.items.isEmpty()
            ) {
                hasAmazonReauthSupplier = true
            }
        }

        viewModel.campaignLogStatus.value = itemList2
        viewModel.reauthStatus.value = hasAmazonReauthSupplier
    }
}
