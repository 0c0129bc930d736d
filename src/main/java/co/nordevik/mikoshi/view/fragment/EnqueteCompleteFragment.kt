/*
 * Shows the completion screen: it binds the layout, prints the point value from the navigation
 * arguments, and closes the host activity when Done is tapped. All setup happens in onCreateView.
 * A missing child view raises NullPointerException naming that view. The binding field is set just
 * before the root view is returned.
 */
package co.nordevik.mikoshi.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import co.nordevik.mikoshi.R
import app.ui.EnqueteCompleteFragmentArgs
import app.dispatch2.AndroidxHelpers
import app.databinding.FragmentEnqueteCompleteBinding

/**
 * Screen for enquete completion
 */

class EnqueteCompleteFragment : Fragment() {

  /**
   * Set in onCreateView once every lookup succeeds; only its root is read here.
   */
  var binding: FragmentEnqueteCompleteBinding? = null

  /**
   * Read from the fragment arguments on first access; its point value is the only field used.
   */
  val navArgs: EnqueteCompleteFragmentArgs by navArgs()

  /**
   * Create View
   */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                            savedInstanceState: Bundle?): View {
    val view = inflater.inflate(R.layout.fragment_enquete_complete, container, false)

    // every child view is required; the first missing one is reported by its id
    var viewId = R.id.divider1
    // run is inline: return@bind leaves this block and reaches the throw, while the return at its
    // end returns from onCreateView; viewId holds the id being looked up, so if pointContainer
    // were absent, the message would name it.
    run bind@{
      val divider1 = AndroidxHelpers.findChildViewById(viewId, view) ?: return@bind
      viewId = R.id.done
      val done = AndroidxHelpers.findChildViewById(viewId, view) as Button? ?: return@bind
      viewId = R.id.logo
      val logo = AndroidxHelpers.findChildViewById(viewId, view) as ImageView? ?: return@bind
      viewId = R.id.point
      val point = AndroidxHelpers.findChildViewById(viewId, view) as TextView? ?: return@bind
      viewId = R.id.pointContainer
      val pointContainer = AndroidxHelpers.findChildViewById(viewId, view) as ConstraintLayout? ?: return@bind
      viewId = R.id.pointLabel1
      val pointLabel1 = AndroidxHelpers.findChildViewById(viewId, view) as TextView? ?: return@bind
      viewId = R.id.pointLabel2
      val pointLabel2 = AndroidxHelpers.findChildViewById(viewId, view) as TextView? ?: return@bind
      viewId = R.id.ptLabel
      val ptLabel = AndroidxHelpers.findChildViewById(viewId, view) as TextView? ?: return@bind
      viewId = R.id.temporaryPointAnnounce
      val temporaryPointAnnounce = AndroidxHelpers.findChildViewById(viewId, view) as TextView? ?: return@bind
      viewId = R.id.thankYouLable
      val thankYouLable = AndroidxHelpers.findChildViewById(viewId, view) as TextView? ?: return@bind
      viewId = R.id.title
      val title = AndroidxHelpers.findChildViewById(viewId, view) as TextView? ?: return@bind

      // The root cast throws ClassCastException unless the layout's root is a FrameLayout.
      val viewBinding = FragmentEnqueteCompleteBinding(view as FrameLayout, divider1, done, logo, point,
          pointContainer, pointLabel1, pointLabel2, ptLabel, temporaryPointAnnounce, thankYouLable, title)
      binding = viewBinding

      // Shown through toString with no formatting, so the text is exactly the argument's string
      // form.
      point.text = navArgs.point.toString()

      // finish closes the whole host activity, not only this fragment, so anything else that
      // activity shows goes with it.
      done.setOnClickListener {
        requireActivity().finish()
      }

      return binding!!.root
    }

    // Reached only when a lookup in the block above returned null.
    val resourceName = view.resources.getResourceName(viewId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }
}
