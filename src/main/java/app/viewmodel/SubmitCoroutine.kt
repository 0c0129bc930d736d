/*
 * Saves the pending preference value, then returns getAmazonUrls' result; errors propagate.
 */
package app.viewmodel

suspend fun HomeViewModel.submitCoroutine(message: String) = run {
        preferences.saveValue(preferences.pendingValue)
        val token = preferences.getToken() ?: ""
        repository.service.getAmazonUrls(token, message)
}
