/*
 * Receives JavaScript results from the Gmail app password web view. The private constructor stores
 * a kind that depends on which public constructor was used: the BooleanRef one makes kind 0 and
 * the ObjectRef one makes kind 1. Kind 0 sets the shared flag when the result is the quoted string
 * success, and otherwise shows a creation error dialog. Kind 1 rejects results shorter than 18
 * characters with a fetch error dialog; otherwise it stores the unquoted value in the shared
 * reference and navigates with it to the URL scheme screen.
 */
package app.ui

import android.webkit.ValueCallback
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.view.fragment.GmailAppPasswordWebViewFragment
import app.work.NavigationHelper
import kotlin.jvm.internal.Ref

class GmailAppPasswordCallback2 private constructor(
    private val kind: Int,
    private val fragment: GmailAppPasswordWebViewFragment,
    private val extra: Any
) : ValueCallback<String> {
    constructor(
        fragment: GmailAppPasswordWebViewFragment,
        appPassword: Ref.ObjectRef<String>
    ) : this(1, fragment, appPassword)

    constructor(
        isCreated: Ref.BooleanRef,
        fragment: GmailAppPasswordWebViewFragment
    ) : this(0, fragment, isCreated)

    override fun onReceiveValue(value: String?) {
        when (kind) {
            0 -> {
                with(extra as Ref.BooleanRef) {
                    // evaluateJavascript delivers results JSON-encoded, so a string result arrives
                    // wrapped in double quotes, and the comparison includes them. On any other
                    // result the flag is left unchanged.
                    if (value == "\"success\"") {
                        element = true
                    } else {
                        GmailAppPasswordWebViewFragment.showDialog(
                            fragment,
                            fragment.getString(R.string.gmail_app_password_create_error)
                        )
                    }
                }
            }
            1 -> {
                // Kind 1 requires a non-null result; null throws here.
                value!!

                with(extra as Ref.ObjectRef<String>) {
                    // The length counts both quotes, so an 18-character result leaves 16
                    // characters after stripping, and a 20-character result leaves 18.
                    if (value.length < 18) {
                        GmailAppPasswordWebViewFragment.showDialog(
                            fragment,
                            fragment.getString(R.string.gmail_app_password_fetch_error)
                        )
                    } else {
                        // Strip the surrounding quotes from the JavaScript result
                        element = value.substring(1, value.length - 1)
                        val action = GmailAppPasswordUrlSchemeAction(element)
                        try {
                            // An IllegalArgumentException from navigate is printed and swallowed,
                            // leaving the user on the web view with the value already stored.
                            NavigationHelper.findNavController(fragment).navigate(action)
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }
}
