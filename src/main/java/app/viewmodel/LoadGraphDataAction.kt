package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Status
import java.net.UnknownHostException

class LoadGraphDataAction(
    private val viewModel: SettingsViewModel,
    private val graphType: Int,
    private val period: Int,
) {
    /**
     * postValue allows calls off the main thread; values posted in quick succession collapse to
     * the last one.
     */
    suspend operator fun invoke() {
        try {
            val accountId = viewModel.sessionStore.getAccountId() ?: ""
            val relResponse = viewModel.repository.service.getCategoryGraphData(accountId, graphType, period)
            // The two requests run one after the other. A failed one becomes a null half instead
            // of an error.
            val siteResponse = viewModel.repository.service.getSiteGraphData(accountId, graphType, period)
            val relBody = if (relResponse.isSuccessful) {
                relResponse.body()
            } else {
                null
            }
            val siteBody = if (siteResponse.isSuccessful) {
                siteResponse.body()
            } else {
                null
            }
            // Success is posted even when both halves are null.
            viewModel.statusLiveData.postValue(Status.Success(GraphDataAre(relBody, siteBody)))
        } catch (e: UnknownHostException) {
            viewModel.statusLiveData.postValue(Status.Error(R.string.network_invalid, null))
        } catch (e: Exception) {
            viewModel.statusLiveData.postValue(Status.Error(R.string.response_body_invalid, null))
        }
    }
}
