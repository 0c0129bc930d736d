/*
 * Builds the walkthrough screen: it inflates the layout, looks up six required child views by ID
 * and assembles the view binding from them, failing fast if any is missing. The binding is handed
 * to the pager's page-change callback and to both click listeners, so they all act on the same
 * views. Each view creation also sends install-attribution events to the app's analytics logger
 * and to AppsFlyer, while onStart sends a screen-view event on every start. The binding exists
 * only between onCreateView and onDestroyView.
 */
package co.nordevik.mikoshi.view.fragment

import app.campaign.TabPagerAdapter
import analytics.AnalyticsLogger
import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import co.nordevik.mikoshi.databinding.FragmentWalkThroughBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.walkthrough.WalkThroughPageListener
import co.nordevik.mikoshi.R
import com.appsflyer.AppsFlyerLib
import app.ui.WalkThroughClickListener
import app.viewmodel.ConfigViewModel

class WalkThroughFragment : Fragment() {

    /**
     * Created on first access and scoped to this fragment, so onCreateView and onStart share one
     * instance.
     */
    val viewModel: ConfigViewModel by lazy { ViewModelProvider(this)[ConfigViewModel::class.java] }

    /**
     * Held while the fragment's view exists; the listeners built in onCreateView receive this same
     * object.
     */
    var binding: FragmentWalkThroughBinding? = null

    var position = 0

    /**
     * The lookups are nested in a fixed order, so when several IDs are missing only the first in
     * that order is reported: a layout lacking both button_next and topView throws for
     * button_next.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_walk_through, container, false)
        val bottomView = ViewBindings.findChildViewById<View>(view, R.id.bottomView)
        if (bottomView != null) {
            val buttonNext = ViewBindings.findChildViewById<Button>(view, R.id.button_next)
            if (buttonNext != null) {
                val imageViewPagerDot = ViewBindings.findChildViewById<ImageView>(view, R.id.image_view_pager_dot)
                if (imageViewPagerDot != null) {
                    val textViewLogin = ViewBindings.findChildViewById<TextView>(view, R.id.text_view_login)
                    if (textViewLogin != null) {
                        val topView = ViewBindings.findChildViewById<View>(view, R.id.topView)
                        if (topView != null) {
                            val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.view_pager)
                            if (viewPager != null) {
                                // The inflated root is cast to ConstraintLayout, so the layout's
                                // root element has to be one or this throws ClassCastException.
                                val newBinding = FragmentWalkThroughBinding(view as ConstraintLayout, bottomView, buttonNext, imageViewPagerDot, textViewLogin, topView, viewPager)
                                // Stored before the listeners are created because they are given
                                // it.
                                this.binding = newBinding
                                (newBinding.viewPager as ViewPager2).adapter = TabPagerAdapter(this)
                                val binding = this.binding!!
                                // Listen for page changes
                                (binding.viewPager as ViewPager2).registerOnPageChangeCallback(WalkThroughPageListener(this, binding))
                                (binding.buttonNext as Button).setOnClickListener(WalkThroughClickListener(binding, this))
                                (binding.textViewLogin as TextView).setOnClickListener(WalkThroughClickListener(this, binding))
                                // Source and campaign are each read twice from the repository,
                                // once for each event below.
                                val model = viewModel
                                val attribution = model.userRepository
                                // Both events carry the same values: the logger gets af_ keys plus
                                // action_name, and AppsFlyer gets them under mikoshi_ prefixed
                                // keys.
                                val installParams = mapOf(
                                    "af_media_source" to attribution.mediaSource(),
                                    "af_campaign" to attribution.campaign(),
                                    "action_name" to "open_walkthrough"
                                )
                                AnalyticsLogger.logEvent(model.getApplication<Application>(), "install_source", installParams)
                                val appsFlyerParams = mapOf(
                                    "mikoshi_af_media_source" to attribution.mediaSource(),
                                    "mikoshi_af_campaign" to attribution.campaign(),
                                    "mikoshi_af_user_action" to "open_walkthrough"
                                )
                                // Because this runs in onCreateView, returning to the fragment
                                // from the back stack recreates the view and sends both install
                                // events again.
                                AppsFlyerLib.getInstance().logEvent(model.getApplication<Application>(), "mikoshi_install_source", appsFlyerParams)
                                return this.binding!!.root
                            } else {
                                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.view_pager)))
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.topView)))
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.text_view_login)))
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.image_view_pager_dot)))
                }
            } else {
                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.button_next)))
            }
        } else {
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.bottomView)))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the views so the fragment does not hold them after its view is destroyed; binding
        // must not be used after this.
        binding = null
    }

    // Every time when fragment appears set screen name for analytics
    override fun onStart() {
        super.onStart()
        val model = viewModel
        // Unlike the install events, this fires on each start, including when the app comes back
        // from the background.
        AnalyticsLogger.logEvent(
            model.getApplication<Application>(),
            "current_screen",
            mapOf("name" to "walk_through", "class" to "WalkThroughFragment")
        )
    }

    companion object {
        /**
         * Index of the first pager page.
         */
        const val INITIAL_PAGE = 0
    }
}
