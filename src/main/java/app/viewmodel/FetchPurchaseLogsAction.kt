/*
 * Loads the next page of purchase logs, at most 50, after those already shown, and appends it to
 * them. campaignLogStatus goes to Refreshing or Loading, then to Success with the merged list or
 * to an Error. The cursor is the id and order_at of the last existing log.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.PurchaseLogV2
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

class FetchPurchaseLogsAction(
    private val viewModel: PurchaseViewModel,
    private val refreshing: Boolean,
    private val existingLogs: List<PurchaseLogV2>?
) {
    suspend fun run() {
        val vm = viewModel
        vm.campaignLogStatus.value = if (refreshing) Status.Refreshing else Status.Loading
        val token = vm.settings.token() ?: ""
        try {
            // With no existing logs, the cursor is id 0 and an empty timestamp.
            var lastId: Long = 0
            var lastTimestamp: String = ""
            if (!existingLogs.isNullOrEmpty()) {
                // The list is newest first: the cursor is its last (oldest) element.
                val last = existingLogs.last()
                lastId = last.id
                lastTimestamp = last.order_at
            }
            // Example: existing logs with ids 30, 20, 10 send cursor id 10 with that log's
            // order_at; a page with 9 and 8 yields 30, 20, 10, 9, 8.
            val response = vm.api.service.getPurchaseLogs(token, 50L, lastTimestamp, lastId, vm.pendingRequests.toLong())
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    if (body.purchase_logs.isNotEmpty()) {
                        // A new list, so the caller's existingLogs is not modified.
                        val mergedData = mutableListOf<PurchaseLogV2>()
                        if (!existingLogs.isNullOrEmpty()) {
                            mergedData.addAll(existingLogs)
                        }
                        mergedData.addAll(body.purchase_logs)
                        vm.campaignLogStatus.value = Status.Success(mergedData)
                    } else {
                        // An empty page keeps the current list; this is Success(null) when there
                        // were no logs either.
                        vm.campaignLogStatus.value = Status.Success(existingLogs)
                    }
                } else {
                    vm.campaignLogStatus.value = Status.Error(R.string.response_body_invalid, null)
                }
            } else {
                val errorBody = response.errorBody()
                if (errorBody != null) {
                    val errorResponse = Gson().fromJson(errorBody.string(), ErrorResponse::class.java)
                    // Code 0 with the server's message and the HTTP status; an unparsable error
                    // body throws and ends in the generic catch.
                    vm.campaignLogStatus.value = Status.Error(0, errorResponse.msg, response.raw().code)
                } else {
                    vm.campaignLogStatus.value = Status.Error(R.string.response_body_invalid, null)
                }
            }
        } catch (e: UnknownHostException) {
            vm.campaignLogStatus.value = Status.Error(R.string.network_invalid, null)
        } catch (e: Exception) {
            vm.campaignLogStatus.value = Status.Error(R.string.response_body_invalid, null)
        }
    }
}
