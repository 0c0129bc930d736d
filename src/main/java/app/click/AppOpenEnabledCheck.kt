/*
 * Asks the backend whether an app-open ad may be shown, returning true only for a successful
 * response with is_enable_to_watch true; any exception, error status, null body or null field
 * yields false.
 */
package app.click

class AppOpenEnabledCheck(private val manager: AppOpenAdManager) {

    suspend fun run(): Boolean {
        val token = manager.settings.sessionToken()
        val response = try {
            manager.repository.service.getAppOpenViewStats(token ?: "")
        } catch (e: Exception) {
            return false
        }

        return try {
            if (response.isSuccessful) {
                response.body()?.is_enable_to_watch ?: false
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
    }
}
