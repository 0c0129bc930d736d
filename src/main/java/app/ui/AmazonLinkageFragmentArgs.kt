/*
 * Typed navigation arguments for a screen that needs three non-null strings (uid, accountId and
 * loginUrl), which fromBundle rebuilds from a Bundle. The keys are checked in that order, and the
 * first one that is missing or null throws IllegalArgumentException, so a partly filled instance
 * is never returned.
 */
package app.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class AmazonLinkageFragmentArgs(
    val uid: String,
    val accountId: String,
    val loginUrl: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AmazonLinkageFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read, so
            // values are unparceled with it.
            bundle.setClassLoader(AmazonLinkageFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("uid")) {
                throw IllegalArgumentException("Required argument \"uid\" is missing and does not have an android:defaultValue")
            }
            // A key that is present but maps to null fails separately from an absent key, with its
            // own message.
            val uid = bundle.getString("uid") ?: throw IllegalArgumentException("Argument \"uid\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("accountId")) {
                throw IllegalArgumentException("Required argument \"accountId\" is missing and does not have an android:defaultValue")
            }
            val accountId = bundle.getString("accountId") ?: throw IllegalArgumentException("Argument \"accountId\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("loginUrl")) {
                throw IllegalArgumentException("Required argument \"loginUrl\" is missing and does not have an android:defaultValue")
            }
            val loginUrl = bundle.getString("loginUrl") ?: throw IllegalArgumentException("Argument \"loginUrl\" is marked as non-null but was passed a null value.")
            return AmazonLinkageFragmentArgs(
                uid = uid,
                accountId = accountId,
                loginUrl = loginUrl
            )
        }
    }
}
