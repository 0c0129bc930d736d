/*
 * Downloads the user's point history page by page, writes each page into Room, and reports the
 * outcome through the view model's loading LiveData. Paging starts at cursor 0 and follows
 * next_cursor until a page is empty or the cursor does not advance; an unsuccessful response
 * leaves the loop and goes to the error handling.
 */
package app.viewmodel

import app.data2.EntityBatchTask
import androidx.room.CoroutinesRoom
import app.data2.PointHistoryDao_Impl
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

class PointHistoryLoader2(private val viewModel: AccountViewModel3,
                          private val refresh: Boolean) {
    suspend fun load() {
        viewModel.loading.value = if (refresh) Status.Refreshing else Status.Loading
        // This read happens outside the try, so an exception from the store escapes load instead
        // of becoming an Error status.
        val token = viewModel.prefs.getToken() ?: ""
        try {
            var nextCursor = 0L
            var result = viewModel.client.service.getPointHistories(token, nextCursor)
            while (result.isSuccessful) {
                val response = result.body()
                if (response != null) {
                    val pointHistories = response.point_histories
                    if (pointHistories.isEmpty()) {
                        viewModel.loading.value = Status.Success(null)
                        return
                    }
                    // store the page: task mode 1 first, then mode 0
                    val dao = viewModel.appState.dao as PointHistoryDao_Impl
                    // Each batch runs in its own transaction, so pages stored earlier stay stored
                    // if a later request fails.
                    CoroutinesRoom.execute(dao.__db, true, EntityBatchTask(dao, pointHistories, 1))
                    CoroutinesRoom.execute(dao.__db, true, EntityBatchTask(dao, pointHistories, 0))
                    // The check comes after storing, so the final page is kept; for example,
                    // cursor 0 answered with next_cursor 0 stops after one page.
                    if (nextCursor >= response.next_cursor) {
                        viewModel.loading.value = Status.Success(null)
                        return
                    }
                    nextCursor = response.next_cursor
                    result = viewModel.client.service.getPointHistories(token, nextCursor)
                } else {
                    viewModel.loading.value = Status.Error(R.string.response_body_invalid, null)
                    return
                }
            }
            // Reached only when a response was unsuccessful, whether on the first page or a later
            // one.
            val errorBody = result.errorBody()
            if (errorBody != null) {
                val gson = Gson()
                val errorResponse = gson.fromJson<ErrorResponse>(
                    errorBody.string(), ErrorResponse::class.java
                )
                viewModel.loading.value =
                    Status.Error(0, errorResponse.msg, result.code())
            } else {
                viewModel.loading.value = Status.Error(R.string.response_body_invalid, null)
            }
        } catch (e: UnknownHostException) {
            viewModel.loading.value = Status.Error(R.string.network_invalid, null)
        } catch (e: Exception) {
            viewModel.loading.value = Status.Error(R.string.response_body_invalid, null)
        }
    }
}
