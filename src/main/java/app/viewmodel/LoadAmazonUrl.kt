/*
 * Handles one Amazon URL step by running PostAmazonHtmlAction on owner.dispatcher and advancing
 * owner.urlIndex. It then either goes on to the next URL or, after the last one, runs
 * LoadAmazonUrlStep and posts Success(true) to errorStatus.
 */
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
                PostAmazonHtmlAction(owner, firstNumber, secondNumber, firstText, secondText)()
            }
        } catch (e: UnknownHostException) {
            owner.errorStatus.value = Status.Error(R.string.network_invalid, null)
            return
        } catch (e: Exception) {
        }

        // Only a missing host stops here without advancing; any other failure still moves on to
        // the next URL.
        owner.urlIndex++
        owner.loadingStatus.postValue(owner.urlIndex)
        // With three URLs and urlIndex going from 2 to 3, this check fails and the final step
        // runs; a null list counts as zero URLs.
        if (owner.urlIndex < (owner.amazonUrls?.urls?.size ?: 0)) {
            if (owner.testMode) {
                owner.resultStatus.postValue(true)
            } else {
                owner.startLinkage()
            }
        } else {
            withContext(owner.scopeProvider) {
                LoadAmazonUrlStep(owner).run()
            }
            owner.errorStatus.postValue(Status.Success(true))
        }
    }
}
