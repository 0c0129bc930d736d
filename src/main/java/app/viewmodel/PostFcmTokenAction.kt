package app.viewmodel

import co.nordevik.mikoshi.model.data.PostFcmToken

/** Posts the FCM token to the API and stores it locally once accepted, unless it is already stored. */
class PostFcmTokenAction(private val viewModel: AccountViewModel2, private val token: String) {
    suspend fun run() {
        val vm = viewModel
        val settings = vm.settings
        // A token equal to the stored one is never posted again.
        if (settings.getString(settings.fcmTokenKey) == token) return
        val tokenValue = vm.settings.token() ?: ""
        try {
            val response = vm.repository.service.postFcmToken(tokenValue, PostFcmToken(token))
            if (response.isSuccessful) {
                val store = vm.settings
                // Stored only after success, so a rejected or failed post is retried on the next
                // run.
                store.putString(store.fcmTokenKey, token)
            }
        } catch (e: Exception) {
            // Ignore
        }
    }
}
