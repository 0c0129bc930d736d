package app.viewmodel

import co.nordevik.mikoshi.model.data.OrderHistory
import co.nordevik.mikoshi.model.data.PurchaseHeader
import co.nordevik.mikoshi.model.data.PurchaseLogV2

import app.support.toMonthString
import app.support.toYearMonthString
import app.support.toYearString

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
            val currentMonth = log.order_at.toYearMonthString()
            // Only the previous log is compared, so a year-month that recurs after a different one
            // gets a second header: months A, A, B, A give header, log, log, header, log, header,
            // log.
            if (
                prevItem == null
                || (prevItem is PurchaseLogV2 && prevItem.order_at.toYearMonthString() != currentMonth)
            ) {
                itemList2.add(
                    PurchaseHeader(
                        year = log.order_at.toYearString(),
                        month = log.order_at.toMonthString()
                    )
                )
            }
            itemList2.add(log)
            // One such log is enough to set the flag; later logs never clear it.
            if (
                log.supplier_name == "Amazon.co.jp"
                && log.items.isEmpty()
            ) {
                hasAmazonReauthSupplier = true
            }
        }

        viewModel.campaignLogStatus.j(itemList2)
        viewModel.reauthStatus.j(hasAmazonReauthSupplier)
    }
}
