// Stand-in for the User Messaging Platform's consent-form WebView holder
// (com.google.android.gms.internal.consent_sdk.zzbu, obfuscated and internal; the
// user-messaging-platform artifact is not served here). Only what app/ui/MultiWebViewClient
// pattern 5 reads: c the form client (b(url) takes a "consent://" message, g.i the pending
// load-failure listener), d whether the form page has finished loading.
package com.google.android.gms.internal.consent_sdk

import java.util.concurrent.atomic.AtomicReference

class zzbu {
    @JvmField
    var c: FormClient = FormClient()

    @JvmField
    var d: Boolean = false

    class FormClient {
        @JvmField
        var g: FormLoader = FormLoader()

        fun b(url: String) {
        }
    }

    class FormLoader {
        @JvmField
        val i: AtomicReference<Any?> = AtomicReference(null)
    }
}
