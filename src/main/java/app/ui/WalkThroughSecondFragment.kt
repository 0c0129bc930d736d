/*
 * Shows a static walkthrough page: it only inflates its layout and adds no listeners or state.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import co.nordevik.mikoshi.R

class WalkThroughSecondFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_walk_through_second, container, false)
    }

    /**
     * Only calls the superclass, so nothing is released here beyond what Fragment itself does.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
