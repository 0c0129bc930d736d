package app.viewmodel

suspend fun SessionViewModel2.logoutCoroutine() {
    // Read before clearUser, which runs whatever the server answers.
    val token = userRepository.getToken() ?: ""
    try {
        networkModule.service.logout(token)
    } catch (e: Exception) {
        // A failed server logout does not stop the local session from being cleared
    }
    userRepository.clearUser()
    localStore.clear()
    // postValue is safe off the main thread, unlike setValue.
    loginStatus.postValue(null)
}
