/*
 * Third walkthrough page: it inflates its layout and checks that the required image view is
 * present before returning it. The check throws NullPointerException naming the missing id, so a
 * layout without that view fails when the view is created.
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

class WalkThroughThirdFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val root = inflater.inflate(R.layout.fragment_walk_through_third, container, false)
        if ((ViewBindings.findChildViewById<View>(root, R.id.image_view_walk_through_third) as ImageView?) == null) {
            val missingId = root.getResources().getResourceName(R.id.image_view_walk_through_third)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
        return root as ConstraintLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
