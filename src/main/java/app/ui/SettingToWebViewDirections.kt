/*
 * Navigation action from the settings screen to the web view, carrying one url string. Each read
 * of arguments builds a new Bundle holding the url under the "url" key. equals and hashCode depend
 * on url alone, so two actions with the same url compare equal.
 */
package app.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import co.nordevik.mikoshi.R

class SettingToWebViewDirections(val url: String) : NavDirections {
  override val actionId: Int = R.id.action_SettingFragment_to_webViewFragment

  override val arguments: Bundle
    get() {
        val result = Bundle()
        result.putString("url", this.url)
        return result
    }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other !is SettingToWebViewDirections) return false
    if (url != other.url) return false
    return true
  }

  public override fun hashCode(): Int {
    return url.hashCode()
  }

  public override fun toString(): String = "ActionSettingFragmentToWebViewFragment(url=$url)"
}
