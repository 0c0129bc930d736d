/*
 * Runs one request through the view model's submitCoroutine for the given alignmentCode and
 * reports the outcome on dataStatus. Loading is posted first. An error body is parsed with Gson
 * for its message. An empty URL list or a missing body becomes a resource-string error. A usable
 * body is serialized to JSON and handed to PersistJsonAction, and then its first URL is posted as
 * Success. Unknown-host and other exceptions are also mapped to error statuses, so each path ends
 * with a posted status.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson

import java.net.UnknownHostException

import kotlinx.coroutines.withContext

class AmazonUrlLoadJob(     private val viewModel: HomeViewModel,
                            private val alignmentCode: String) {

    suspend operator fun invoke() {
        try {
            viewModel.dataStatus.postValue(Status.Loading)


            val requestAmazonUrl = withContext(viewModel.uiDispatcher) {
                viewModel.submitCoroutine(alignmentCode)
            }

            if (!requestAmazonUrl.isSuccessful) {
                val response = withContext(viewModel.ioDispatcher) {
                    // If the error body is null, fromJson yields null and reading msg throws, so
                    // the generic catch posts response_body_invalid instead.
                    Gson().fromJson(requestAmazonUrl.errorBody()?.string(), ErrorResponse::class.java)
                }
                viewModel.dataStatus.postValue(Status.Error(0, response.msg))
            } else {
                val body = requestAmazonUrl.body()
                if (body != null) {
                    val data = body.urls
                    if (data.isNullOrEmpty()) {
                        viewModel.dataStatus.postValue(Status.Error(R.string.amazon_alignment_scraping_empty, null))
                    } else {
                        val dtStorage = withContext(viewModel.ioDispatcher) {
                            Gson().toJson(body)
                        }

                        withContext(viewModel.uiDispatcher) {
                            PersistJsonAction(viewModel, dtStorage).execute()
                        }

                        // Only the first URL is reported, while the persisted JSON holds the whole
                        // body with every URL.
                        viewModel.dataStatus.postValue(Status.Success(data[0].url))
                    }
                }else{
                    viewModel.dataStatus.postValue(Status.Error(R.string.response_body_invalid, null))
                }
            }


        } catch (exception: UnknownHostException) {
            viewModel.dataStatus.postValue(Status.Error(R.string.network_invalid, null))
        } catch (exception: Exception) {
            viewModel.dataStatus.postValue(Status.Error(R.string.response_body_invalid, null))
        }
    }

}
