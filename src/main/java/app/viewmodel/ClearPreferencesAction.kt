/*
 * Calls clear on an editor of the auth service's preferences, then clears the profile service's
 * data.
 */
package app.viewmodel

class ClearPreferencesAction(private val viewModel: MainViewModel2) {
    suspend operator fun invoke() {
        viewModel.authService.preferences.edit().clear()
        viewModel.profileService.clearAll()
    }
}
