/*
 * Walks the news feed page by page with a cursor and publishes each page as a Success on the view
 * model's status. Each page replaces the one before, so the last value is the final page or the
 * error that stopped the walk. Refreshing or Loading is set once, before the first request.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.NewsResponse
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

internal class NewsPageLoader(
    private val repository: CalendarAccountsViewModel,
    private val refreshing: Boolean
) {
    suspend operator fun invoke() {
        repository.status.value = if (refreshing) Status.Refreshing else Status.Loading
        val token = repository.localSource.token ?: ""
        try {
            // The first request uses cursor 0, and each later request uses the next_cursor from
            // the page before it.
            var cursor = 0L
            while (true) {
                val response = repository.repository.service.getNews(token, cursor)
                if (!response.isSuccessful) {
                    repository.status.value = if (response.errorBody() != null) {
                        val errorBody = Gson().fromJson(
                            response.errorBody()!!.string(),
                            ErrorResponse::class.java
                        )
                        Status.Error(
                            0,
                            errorBody.msg,
                            response.code()
                        )
                    } else {
                        Status.Error(R.string.response_body_invalid, null)
                    }
                    // An HTTP failure on any page ends the walk, and its Error replaces the
                    // Success of the earlier pages.
                    break
                }

                val newsResponse = response.body() as? NewsResponse
                if (newsResponse == null) {
                    repository.status.value = Status.Error(R.string.response_body_invalid, null)
                    break
                }
                // The page is published before the stop check, so even an empty last page becomes
                // the visible Success.
                repository.status.value = Status.Success(newsResponse)
                val nextCursor = newsResponse.next_cursor
                // The walk stops when a page has no news or next_cursor is 0. For example, cursor
                // 0 returns next_cursor 20 with items, then cursor 20 returns next_cursor 0, which
                // gives two requests.
                if (newsResponse.news.isNullOrEmpty() || nextCursor == 0L) {
                    break
                }
                cursor = nextCursor
            }
        } catch (e: UnknownHostException) {
            // Any exception during any page ends the walk and replaces whatever Success is already
            // shown.
            repository.status.value = Status.Error(R.string.network_invalid, null)
        } catch (e: Exception) {
            repository.status.value = Status.Error(R.string.response_body_invalid, null)
        }
    }
}
