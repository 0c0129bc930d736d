/*
 * Inflates the fourth walk-through page and checks that its image view exists, failing at once
 * with that view's resource name if the layout lacks it. The image view is checked but never kept
 * and no binding is held, so onDestroyView has nothing to release.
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

public class WalkThroughFourthFragment() : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_walk_through_fourth, container, false)
        val imageViewWalkThroughFourth = ViewBindings.findChildViewById<View>(root, R.id.image_view_walk_through_fourth) as ImageView?
        if (imageViewWalkThroughFourth == null) {
            val fieldName = root.getResources().getResourceName(R.id.image_view_walk_through_fourth)
            throw NullPointerException("Missing required view with ID: ".plus((fieldName)))}
        // The cast assumes the layout's root is a ConstraintLayout.
        return root as ConstraintLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
