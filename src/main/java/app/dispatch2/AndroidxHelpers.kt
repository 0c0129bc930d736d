package app.dispatch2

import android.view.View
import androidx.viewbinding.ViewBindings

/** The child view with the given id under view, or null (ViewBindings.findChildViewById, id first). */
object AndroidxHelpers {
    @JvmStatic
    fun findChildViewById(id: Int, view: View): View? = ViewBindings.findChildViewById(view, id)
}
