/*
 * Navigation action to the web view destination that passes the url in its arguments under the key
 * "url".
 */
package app.ui

import android.os.Bundle

import androidx.navigation.NavDirections

import co.nordevik.mikoshi.R

class ProviderSelectionToWebViewDirections(val url: String) : NavDirections {
  override val actionId: Int = R.id.action_providerSelectionFragment_to_webViewFragment

  /**
   * A fresh Bundle is built on each read, so callers cannot change the stored argument.
   */
  override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putString("url", this.url)
      return result
    }

  /**
   * Two instances are equal exactly when their urls match; the action id is the same for all of
   * them, which is why hashCode uses only the url.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ProviderSelectionToWebViewDirections) return false
    if (this.url != other.url) return false

    return true
  }

  override fun hashCode(): Int = this.url.hashCode()

  override fun toString(): String =
      "ActionProviderSelectionFragmentToWebViewFragment(url=${this.url})"
}
