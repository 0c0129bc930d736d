/*
 * Fetches referral points, then calls confirmIntroducedPoint, and publishes the first body as
 * Success on accountsStatus only when both calls succeed.
 */
package app.viewmodel

import co.nordevik.mikoshi.model.data.ReferralPointResponse
import co.nordevik.mikoshi.model.data.Status

internal class FetchReferralPoints(
    private val viewModel: LinkedAccountViewModel,
) {
    suspend operator fun invoke() {
        val token = viewModel.storage.token ?: ""
        try {
            val response1 = viewModel.service.service.getIntroducedPoint(token)
            if (response1.isSuccessful) {
                // A null body ends the method before the confirm call is made.
                val body1: ReferralPointResponse = response1.body() ?: return
                val response2 = viewModel.service.service.confirmIntroducedPoint(token)
                if (response2.isSuccessful) {
                    viewModel.accountsStatus.value = Status.Success(body1)
                }
            }
        } catch (e: Exception) {
            // failures leave the current status unchanged
        }
    }
}
