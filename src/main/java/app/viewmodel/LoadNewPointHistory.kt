/*
 * Filters point histories down to those updated after the last stored check, leaving out exchange
 * and expiry transaction types. The survivors are published as a Success in categoriesStatus. The
 * timestamp under updatedAtKey is read first. It is replaced with the current time only when at
 * least one history passes, so the next call compares against this run.
 */
package app.viewmodel

import co.nordevik.mikoshi.model.data.PointHistory
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.model.data.TransactionMethodType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun LinkedAccountViewModel.loadNewPointHistory(histories: List<PointHistory>) {
    val filtered = mutableListOf<PointHistory>()
    // A missing or unparseable stored timestamp becomes null, which lets every eligible history
    // through.
    val localDate =
        try {
            storage.getString(storage.updatedAtKey)?.let {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX").parse(it)
            }
        }
        catch(e: Exception) {
            null
        }

    categoriesStatus.value = Status.Loading
    histories.forEach { history ->
        val updatedAt = history.updated_at
        // Histories without updated_at, or whose date fails to parse, are skipped silently.
        if (updatedAt != null) {
            try {
                val date =
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.JAPAN)
                        .parse(updatedAt)
                date?.let {
                    // The comparison is strict, so an entry updated exactly at the stored time is
                    // excluded.
                    when {
                        (localDate == null || date > localDate) &&
                        history.type != TransactionMethodType.AmazonExchanging.type &&
                        history.type != TransactionMethodType.DigicoExchanging.type &&
                        history.type != TransactionMethodType.LinePayExchanging.type &&
                        history.type != TransactionMethodType.GPointExchanging.type &&
                        history.type != TransactionMethodType.Expiry.type ->
                            filtered.add(history)
                    }
                }
            }
            catch(e: Exception) { }
        }
    }
    // If nothing is new, the timestamp stays unchanged and categoriesStatus is left at Loading.
    if (filtered.isNotEmpty()) {
        val date = Date()
        try {
            val dateString = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX").format(date)
            storage.putString(storage.updatedAtKey, dateString)
        }
        catch(e: Exception) { }
        categoriesStatus.value = Status.Success(filtered)
    }
}
