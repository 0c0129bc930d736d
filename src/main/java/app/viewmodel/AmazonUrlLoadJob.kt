package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Status

import java.net.UnknownHostException

import kotlinx.coroutines.withContext

class AmazonUrlLoadJob(     private val viewModel: HomeViewModel,
                            private val alignmentCode: String) {

    suspend operator fun invoke() {
        try {
            // Status is always set with postValue, so this method can run on any dispatcher.
            viewModel.dataStatus.postValue(Status.Loading)


            // The request runs on uiDispatcher. Parsing and saving run on ioDispatcher.
            val requestAmazonUrl = withContext(viewModel.uiDispatcher) {
                SubmitCoroutine(viewModel, alignmentCode).invoke()
            }

            if (!requestAmazonUrl.isSuccessful()) {
                val response = withContext(viewModel.ioDispatcher) {
                    ParseAmazonUrlsJob(requestAmazonUrl).invoke()
                }
                viewModel.dataStatus.postValue(Status.Error(0, response.msg))
            } else {
                val body = requestAmazonUrl.body()
                if (body != null) {
                    val data = body.urls
                    // A null or empty URL list is reported as an empty scraping result, and
                    // nothing is saved.
                    if (data.isNullOrEmpty()) {
                        viewModel.dataStatus.postValue(Status.Error(R.string.amazon_alignment_scraping_empty, null))
                    } else {
                        // Saving and persisting both finish before Success is posted. An exception
                        // in either becomes response_body_invalid.
                        val dtStorage = withContext(viewModel.ioDispatcher) {
                            SaveAmazonUrlsJob(body).invoke()
                        }

                        withContext(viewModel.uiDispatcher) {
                            PersistJsonAction(viewModel, dtStorage).invoke()
                        }

                        // Only the first URL is reported; the list is known to be non-empty here.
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
