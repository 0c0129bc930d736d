package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Status
import java.net.UnknownHostException
import kotlinx.coroutines.withContext

class LoadAmazonUrl(
    private val owner: AmazonLinkageViewModel,
    private val firstNumber: Long,
    private val secondNumber: Long,
    private val firstText: String,
    private val secondText: String
) {
    suspend fun run() {
        try {
            withContext(owner.dispatcher) {
                CampaignDetailBindingBase(owner, firstNumber, secondNumber, firstText, secondText).run()
            }
        } catch (e: UnknownHostException) {
            owner.errorStatus.set(Status.Error(R.string.network_invalid, null))
            return
        } catch (e: Exception) {
        }

        // The index advances even when the step failed. With no amazonUrls the size counts as 0,
        // so the finishing branch runs.
        owner.urlIndex++
        owner.loadingStatus.post(owner.urlIndex)
        if (owner.urlIndex < (owner.amazonUrls?.urls?.size ?: 0)) {
            if (owner.testMode) {
                owner.resultStatus.post(true)
            } else {
                owner.startLinkage()
            }
        } else {
            withContext(owner.scopeProvider) {
                LoadAmazonUrlStep(owner).run()
            }
            owner.errorStatus.post(Status.Success(true))
        }
    }
}
