package viewbinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * One binding class for small screens of four looked-up views (kind 2 fragment_gmail_app_password_start,
 * kind 3 fragment_gmail_app_password_web_view): the root and the four children in the order the
 * fragment passes them; each fragment casts them back to their types.
 */
class LinkCalTodoBinding(
    @JvmField val rootLayout: ConstraintLayout,
    @JvmField val firstChild: View,
    @JvmField val secondChild: View,
    @JvmField val thirdChild: View,
    @JvmField val fourthChild: View,
    @JvmField val kind: Int
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootLayout
}
