// Stand-in for com.google.android.ump.FormError of Google's User Messaging Platform (the
// user-messaging-platform artifact is not served here): an error code and its message.
package com.google.android.ump

class FormError(val errorCode: Int, val message: String)
