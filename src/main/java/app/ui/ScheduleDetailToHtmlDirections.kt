/*
 * Navigation action from the schedule detail screen to the HTML web view, carrying the html
 * string. Each read of arguments builds a fresh Bundle under the "html" key that
 * HtmlWebViewFragmentArgs.fromBundle expects, and equality depends only on html.
 */
package app.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import co.nordevik.mikoshi.R

class ScheduleDetailToHtmlDirections(val html: String) : NavDirections {
  /**
   * The action id is fixed, so two instances can differ only by their html.
   */
  override val actionId: Int = R.id.action_scheduleDetailFragment_to_htmlWebViewFragment

  override val arguments: Bundle
    get() {
        val result = Bundle()
        result.putString("html", this.html)
        return result
    }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other !is ScheduleDetailToHtmlDirections) return false
    if (html != other.html) return false
    return true
  }

  public override fun hashCode(): Int {
    return html.hashCode()
  }

  public override fun toString(): String = "ActionScheduleDetailFragmentToHtmlWebViewFragment(html=$html)"
}
