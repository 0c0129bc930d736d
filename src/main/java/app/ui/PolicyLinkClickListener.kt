/*
 * Handles taps on the terms and privacy policy links of the provider selection screen; kind 0
 * means terms and any other kind means privacy policy. Both branches first try to open the
 * matching page in the in-app web view. They then log two analytics events through the view
 * model's Application: a generic click event naming the action and screen, and an event named
 * after the page. Logging runs whether or not navigation happened.
 */
package app.ui

import analytics.AnalyticsLogger
import android.view.View
import androidx.lifecycle.Lifecycle
import app.work.NavigationHelper
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.ProviderSelectionFragment

internal class PolicyLinkClickListener(
    private val fragment: ProviderSelectionFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Navigation needs the fragment to be at least STARTED and hosted by MainActivity.
                // If either check fails, the tap still records both analytics events below.
                if (fragment.lifecycle
                    .currentState
                    .isAtLeast(Lifecycle.State.STARTED)
                ) {
                    if (fragment.activity is MainActivity) {
                        try {
                            NavigationHelper.findNavController(fragment)
                                .navigate(
                                    ProviderSelectionToWebViewDirections(
                                        "https://app.example/terms/"
                                    )
                                )
                        } catch (ex: IllegalArgumentException) {
                            // An IllegalArgumentException from navigate is printed and ignored, so
                            // the tap cannot crash and the logging below still runs.
                            ex.printStackTrace()
                        }
                    }
                }
                val viewModel = fragment.viewModel
                // The click event's action_name is "terms" here and "privacy_policy" in the other
                // branch; current_view names this screen in both.
                AnalyticsLogger.logEvent(
                    viewModel.getApplication<android.app.Application>(),
                    "click",
                    mapOf(
                        kotlin.Pair(
                            "action_name",
                            "terms"
                        ),
                        kotlin.Pair(
                            "current_view",
                            "provider_selection"
                        )
                    )
                )

                val input = mapOf(
                    kotlin.Pair(
                        "current_view",
                        "provider_selection"
                    )
                )

                // A second event named after the page, carrying only current_view, so each tap
                // records two events.
                AnalyticsLogger.logEvent(
                    viewModel.getApplication<android.app.Application>(), "terms", input
                )
            }
            else -> {
                // Same guard as the terms branch; only the destination and event names differ.
                if (fragment.lifecycle
                    .currentState
                    .isAtLeast(Lifecycle.State.STARTED)
                ) {
                    if (fragment.activity is MainActivity) {
                        try {
                            NavigationHelper.findNavController(fragment)
                                .navigate(
                                    ProviderSelectionToWebViewDirections(
                                        "https://app.example/privacy/"
                                    )
                                )
                        } catch (ex: IllegalArgumentException) {
                            ex.printStackTrace()
                        }
                    }
                }
                val viewModel = fragment.viewModel
                AnalyticsLogger.logEvent(
                    viewModel.getApplication<android.app.Application>(),
                    "click",
                    mapOf(
                        kotlin.Pair(
                            "action_name",
                            "privacy_policy"
                        ),
                        kotlin.Pair(
                            "current_view",
                            "provider_selection"
                        )
                    )
                )

                val input = mapOf(
                    kotlin.Pair(
                        "current_view",
                        "provider_selection"
                    )
                )

                AnalyticsLogger.logEvent(
                    viewModel.getApplication<android.app.Application>(), "privacy_policy", input
                )
            }
        }
    }
}
