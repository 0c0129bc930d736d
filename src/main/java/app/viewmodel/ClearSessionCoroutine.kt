/*
 * Asks the server to log out, then clears the stored token and settings even if that call fails,
 * and posts a reset.
 */
package app.viewmodel

suspend fun clearSession(viewModel: MallSettingsViewModel) {
    val token = viewModel.sessionStore.value ?: ""
    try {
        viewModel.repository.service.logout(token)
    } catch (e: Exception) {
        // ignore errors, we still clear local state
    }
    viewModel.sessionStore.clear()
    viewModel.settings.clearAll()
    viewModel.resetSignal.postValue(null)
}
