/*
 * Shows one walkthrough page inflated from a fixed layout. onCreateView confirms that the layout
 * contains the required image view and throws with that view's resource name if it is missing. It
 * then returns the root view cast to ConstraintLayout, and the cast throws if the root is another
 * type.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import co.nordevik.mikoshi.R

class WalkThroughFifthFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_walk_through_fifth, container, false)
        // The found view is discarded; the lookup serves only as a presence check on the inflated
        // layout.
        ViewBindings.findChildViewById<ImageView>(view, R.id.image_view_walk_through_fifth)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.image_view_walk_through_fifth)}")
        val layout = view as ConstraintLayout
        return layout
    }

    /**
     * Only calls super, since this fragment holds no view references to release.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
