// Stand-in for com.google.android.ump.UserMessagingPlatform of Google's User Messaging Platform
// (the user-messaging-platform artifact is not served here). Only the listener type that
// app/ui/MultiWebViewClient pattern 5 calls.
package com.google.android.ump

object UserMessagingPlatform {
    fun interface OnConsentFormLoadFailureListener {
        fun onConsentFormLoadFailure(formError: FormError)
    }
}
