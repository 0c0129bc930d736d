/*
 * Shows the first walk-through page by inflating its layout and checking that the layout contains
 * the expected image view.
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

class WalkThroughFirstFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        val rootView = inflater.inflate(R.layout.fragment_walk_through_first, container, false)
        val imageViewId = R.id.image_view_walk_through_first
        // The ImageView is looked up only to check the layout and is not kept. If it is absent,
        // its full resource name goes into the exception message.
        val imageView = ViewBindings.findChildViewById<View>(rootView, imageViewId) as ImageView?
        if (imageView == null) {
            val missingId = rootView.getResources().getResourceName(imageViewId)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        // This cast throws ClassCastException if the layout's root is not a ConstraintLayout.
        return rootView as ConstraintLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
