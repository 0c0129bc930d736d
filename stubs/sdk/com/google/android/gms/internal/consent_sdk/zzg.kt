// Stand-in for the User Messaging Platform's internal error value
// (com.google.android.gms.internal.consent_sdk.zzg, obfuscated; user-messaging-platform is not
// served here): a code and a message, turned into the public FormError by a().
package com.google.android.gms.internal.consent_sdk

import com.google.android.ump.FormError

class zzg(private val code: Int, private val message: String) {
    fun a(): FormError = FormError(code, message)
}
