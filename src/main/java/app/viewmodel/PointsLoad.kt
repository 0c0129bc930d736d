/*
 * Reads the point state for the stored token, publishes it through accountStatus and launches a
 * follow-up load for each flag that is set. Any failure leaves accountStatus untouched: a request
 * that throws, an unsuccessful response or a null body.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope

import co.nordevik.mikoshi.model.data.PointResponse
import co.nordevik.mikoshi.model.data.Status

import kotlinx.coroutines.launch

internal suspend fun PointsLoad(viewModel: LinkedAccountViewModel) {
    val token = viewModel.storage.getToken() ?: ""
    val response = try {
        viewModel.service.service.getPoints(token)
    } catch (e: Exception) {
        return
    }

    try {
        if (response.isSuccessful) {
            val pointResponse = response.body() as PointResponse?
            if (pointResponse != null) {
                val point = pointResponse.point
                if (point.is_welcome) {
                    // Each flagged load runs in its own viewModelScope coroutine and is not
                    // awaited, so several can run at once and accountStatus is set before any of
                    // them finishes.
                    viewModel.viewModelScope.launch { WelcomePointLoader(viewModel)() }
                }
                if (point.is_introducer) {
                    viewModel.viewModelScope.launch { referralPoint(viewModel) }
                }
                if (point.is_introduced) {
                    viewModel.viewModelScope.launch { FetchReferralPoints(viewModel)() }
                }
                if (point.can_earn_points) {
                    viewModel.storage.putBoolean(viewModel.storage.earnPointsKey, false)
                }
                viewModel.accountStatus.value = Status.Success(point)
            }
        }
    } catch (e: Exception) {
    }
}
