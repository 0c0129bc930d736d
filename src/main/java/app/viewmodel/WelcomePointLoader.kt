/*
 * Fetches the welcome point and claims it only when the fetch succeeds with a WelcomePoint body.
 * The passcodeStatus becomes Success only if the claim also succeeds. Every failure returns
 * without touching passcodeStatus.
 */
package app.viewmodel

import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.model.data.WelcomePoint

internal class WelcomePointLoader(private val repository: LinkedAccountViewModel) {
    suspend operator fun invoke() {
        val token = repository.storage.token ?: ""
        try {
            val tokenResp = repository.service.service.getWelcomePoint(token)
            if (!tokenResp.isSuccessful) return
            val wp = tokenResp.body() as? WelcomePoint ?: return

            // The point is claimed only after a fetch that succeeded and had a body.
            val finalizeResp = repository.service.service.claimWelcomePoint(token)
            if (finalizeResp.isSuccessful) {
                repository.passcodeStatus.value = Status.Success(wp)
            }
        } catch (_: Exception) {
            // Fail silently
        }
    }
}
