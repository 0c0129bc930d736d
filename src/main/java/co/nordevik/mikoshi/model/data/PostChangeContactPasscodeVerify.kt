/*
 * Holds a single mutable non-null passcode string as its only field.
 */
package co.nordevik.mikoshi.model.data

data class PostChangeContactPasscodeVerify(

        var passcode: String

)
