/*
 * Fetches the referral point, then confirms it, and publishes the fetched response only when both
 * calls succeed.
 */
package app.viewmodel

import co.nordevik.mikoshi.model.data.ReferralPointResponse
import co.nordevik.mikoshi.model.data.Status

suspend fun referralPoint(viewModel: LinkedAccountViewModel) {
    val token: String = viewModel.storage.value ?: ""
    try {
        val pointResult = viewModel.service.service.getIntroducerPoint(token)
        when (pointResult.isSuccessful) {
            true -> {
                val res: ReferralPointResponse = pointResult.body() ?: return
                // Confirmation runs only after a successful fetch with a non-null body.
                val constellationResult = viewModel.service.service.confirmIntroducerPoint(token)
                when (constellationResult.isSuccessful) {
                    true -> {
                        viewModel.messagesStatus.value = Status.Success(res)
                    }
                    else -> return
                }
            }
            else -> return
        }
    } catch (e: Exception) {
    }
}
