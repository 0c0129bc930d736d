/*
 * Click handler for the walk-through pager; the constructor used picks the kind. (binding,
 * fragment) gives kind 0, which advances the pager, or on index 4 navigates to account
 * registration. (fragment, binding) gives kind 1, which navigates to login. Every click logs two
 * analytics events, a generic "click" with an action name and an event named after the action,
 * each carrying the 1-based number of the page clicked on.
 */
package app.ui

import analytics.AnalyticsLogger
import android.view.View
import co.nordevik.mikoshi.databinding.FragmentWalkThroughBinding
import androidx.lifecycle.Lifecycle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.WalkThroughFragment

/**
 * The public constructors differ only in parameter order, and that order alone sets kind.
 */
internal class WalkThroughClickListener private constructor(
    private val kind: Int
) : View.OnClickListener {

    /**
     * Both public constructors set these fields, so they are initialized before any click.
     */
    private lateinit var binding: FragmentWalkThroughBinding
    private lateinit var fragment: WalkThroughFragment

    constructor(
        binding: FragmentWalkThroughBinding,
        fragment: WalkThroughFragment
    ) : this(0) {
        this.binding = binding
        this.fragment = fragment
    }

    constructor(
        fragment: WalkThroughFragment,
        binding: FragmentWalkThroughBinding
    ) : this(1) {
        this.fragment = fragment
        this.binding = binding
    }

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                (binding.viewPager as ViewPager2).apply {
                    // Index 4 is treated as the last page, so clicking there navigates instead of
                    // paging.
                    if (currentItem == 4) {
                        val lifecycle: Lifecycle = fragment.lifecycle
                        // Navigation happens only when the fragment is at least STARTED and hosted
                        // by MainActivity; the analytics below are logged either way.
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && fragment.activity is MainActivity) {
                            val action =
                                ActionOnlyNavDirections(R.id.action_walkThroughFragment_to_accountRegistrationFragment)
                            // NavController throws IllegalArgumentException when the action is not
                            // reachable from the current destination; it is caught and printed so
                            // the click cannot crash the app.
                            try {
                                fragment.findNavController().navigate(action)
                            } catch (ex: IllegalArgumentException) {
                                ex.printStackTrace()
                            }
                        }
                        fragment.viewModel.apply {
                            // Clicking on index 4 logs page "5".
                            val page = (currentItem + 1).toString()
                            AnalyticsLogger.logEvent(
                                getApplication(), "click",
                                mapOf(
                                    "action_name" to "start",
                                    "current_view" to "walk_through",
                                    "page" to page
                                )
                            )
                            AnalyticsLogger.logEvent(
                                getApplication(), "start",
                                mapOf(
                                    "current_view" to "walk_through",
                                    "page" to page
                                )
                            )
                        }
                    } else {
                        // ViewPager2 updates currentItem as soon as it is set, so the read below
                        // already sees the new index.
                        setCurrentItem(currentItem + 1, true)
                        fragment.viewModel.apply {
                            // From index 2 the pager moves to 3 and logs "3", which is the 1-based
                            // number of the page that was clicked.
                            val page = currentItem.toString()
                            AnalyticsLogger.logEvent(
                                getApplication(), "click",
                                mapOf(
                                    "action_name" to "next",
                                    "current_view" to "walk_through",
                                    "page" to page
                                )
                            )
                            AnalyticsLogger.logEvent(
                                getApplication(), "next",
                                mapOf(
                                    "current_view" to "walk_through",
                                    "page" to page
                                )
                            )
                        }
                    }
                }
            }
            1 -> {
                val lifecycle: Lifecycle = fragment.lifecycle
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && fragment.activity is MainActivity) {
                    val action =
                        ActionOnlyNavDirections(R.id.action_walkThroughFragment_to_loginFragment)
                    try {
                        fragment.findNavController().navigate(action)
                    } catch (ex: IllegalArgumentException) {
                        ex.printStackTrace()
                    }
                }
                fragment.viewModel.apply {
                    // The pager index is shifted to 1-based, so a click on index 0 logs "1".
                    val page = ((binding.viewPager as ViewPager2).currentItem + 1).toString()
                    AnalyticsLogger.logEvent(
                        getApplication(), "click",
                        mapOf(
                            "action_name" to "login",
                            "current_view" to "walk_through",
                            "page" to page
                        )
                    )
                    AnalyticsLogger.logEvent(
                        getApplication(), "login",
                        mapOf(
                            "current_view" to "walk_through",
                            "page" to page
                        )
                    )
                }
            }
        }
    }
}
