package app.viewmodel

suspend fun MainViewModel.clearPrefsCoroutine() {
    // Preferences are cleared before service.clearAll(), so they stay cleared even if that call
    // throws.
    preferences.sharedPreferences.edit().clear().apply()
    service.clearAll()
}
