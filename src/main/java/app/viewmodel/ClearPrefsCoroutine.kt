package app.viewmodel

suspend fun MainViewModel.clearPrefsCoroutine() {
    // Preferences are cleared before service.clearAll(), so they stay cleared even if that call
    // throws.
    preferences.clear()
    // the device UUID (stored by MainActivity on first run) identifies this device when registering
    preferences.save(preferences.uuidKey)
    service.clearAll()
}
