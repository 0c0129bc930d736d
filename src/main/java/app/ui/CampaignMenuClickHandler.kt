/*
 * A single function object serves a campaign screen, and its kind picks which of three inputs it
 * handles: a tap on a top-menu tile, a tap on a tile's tips icon, or a new list of point
 * histories. A tile tap first logs an analytics event with the user id, menu type and title. It
 * then switches on the menu type to hand a URL to the fragment, to run a navigation action, or to
 * open a dialog. A tips tap logs its own event and opens a dialog that carries the menu. A history
 * list goes straight to the view model.
 */
package app.ui

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import analytics.AnalyticsLogger
import app.work.NavigationHelper
import co.nordevik.mikoshi.model.data.CampaignMenuType
import co.nordevik.mikoshi.model.data.CampaignTopMenu
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.CampaignFragment
import co.nordevik.mikoshi.view.fragment.CampaignFragmentDirections
import app.viewmodel.loadNewPointHistory

/**
 * kind decides how invoke casts its argument: 0 means a tile tap, 1 means a tips tap, and any
 * other value means a history list, so the caller must pass an argument of the matching type.
 */
class CampaignMenuClickHandler(
    val fragment: CampaignFragment,
    val kind: Int
) : (Any?) -> Unit {

    override fun invoke(menu: Any?) {
        when (kind) {
            // The cast is to a non-null type, so a null argument or a different type throws
            // ClassCastException or NullPointerException here.
            0 -> onTopMenuClick(menu as CampaignTopMenu)
            1 -> onTopMenuTipsClick(menu as CampaignTopMenu)
            else -> onPointHistoriesChanged(menu as List<*>)
        }
    }

    private fun onTopMenuClick(menu: CampaignTopMenu) {
        val viewModel = fragment.viewModel
        val parameters = mapOf(
            "user_id" to viewModel.storage.userId(),
            "campaign_menu_type" to menu.type.toString(),
            "campaign_menu_title" to menu.second_line_title
        )
        AnalyticsLogger.logEvent(viewModel.getApplication<android.app.Application>(), "campaign_top_menu_click", parameters)

        // Menu types without a branch fall to the empty else, so the only effect of the tap is the
        // analytics event already logged.
        when (menu.getCampaignMenuType()) {
            CampaignMenuType.SKYFLAG -> {
                // The chain ends in plain let rather than ?.let, so the fragment is called even
                // when any link is null, and handleCampaignId is then passed null.
                menu.campaign_top_menu_data?.skyflag_url_list?.android_offerwall_url
                    .let { fragment.handleCampaignId(it) }
            }

            CampaignMenuType.SMAAD -> {
                menu.campaign_top_menu_data?.smaad_url_list?.android_offerwall_url
                    .let { fragment.handleCampaignId(it) }
            }

            CampaignMenuType.GMOR -> {
                // Navigation runs only while the fragment is at least STARTED and hosted by
                // MainActivity, so a tap that arrives during teardown is dropped.
                if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
                    && fragment.activity is MainActivity
                ) {
                    // NavController.navigate throws IllegalArgumentException when the action isn't
                    // reachable from the current destination, as after a fast double tap, so the
                    // exception is printed instead of crashing the app.
                    try {
                        NavigationHelper.findNavController(fragment).navigate(
                            CampaignFragmentDirections.actionCampaignFragmentToGmoQuestionnaireExplanationFragment()
                        )
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    }
                }
            }

            CampaignMenuType.ESTLIER_GAME -> {
                menu.campaign_top_menu_data?.game_url_list?.estlier_url
                    .let { fragment.navigateToCampaign(it) }
            }

            CampaignMenuType.MYCHIPS -> {
                menu.campaign_top_menu_data?.my_chips_url_list?.offerwall_android_url
                    .let { fragment.handleCampaignId(it) }
            }

            CampaignMenuType.ENQUETE -> {
                if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
                    && fragment.activity is MainActivity
                ) {
                    try {
                        NavigationHelper.findNavController(fragment).navigate(
                            CampaignFragmentDirections.actionCampaignFragmentToEnqueteListFragment()
                        )
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    }
                }
            }

            CampaignMenuType.OFFERWALL_PORTAL -> {
                if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
                    && fragment.activity is MainActivity
                ) {
                    try {
                        NavigationHelper.findNavController(fragment).navigate(
                            CampaignFragmentDirections.actionCampaignToCampaignMenu(menu)
                        )
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    }
                }
            }

            CampaignMenuType.MIKOSHI_MALL -> {
                menu.campaign_top_menu_data?.mall_url_list?.mall_url
                    .let { fragment.navigateToCampaign(it) }
            }

            CampaignMenuType.CPXR -> {
                menu.campaign_top_menu_data?.cpxr_url_list?.url
                    .let { fragment.navigateToCampaign(it) }
            }

            CampaignMenuType.APP_DRIVER -> {
                menu.campaign_top_menu_data?.appdriver_ow_url_list?.android_offerwall_url
                    .let { fragment.handleCampaignId(it) }
            }

            CampaignMenuType.VIDEO_VIEW -> {
                // The dialog is shown through childFragmentManager, so it belongs to the campaign
                // fragment and is dismissed with it.
                val tipsDialogFragment = VideoRewardFragment()
                tipsDialogFragment.show(
                    fragment.childFragmentManager,
                    tipsDialogFragment.tag
                )
            }

            else -> {}
        }
    }

    private fun onTopMenuTipsClick(menuData: CampaignTopMenu) {
        val viewModel = fragment.viewModel
        val parameters = mapOf(
            "user_id" to viewModel.storage.userId(),
            "campaign_menu_type" to menuData.type.toString(),
            "campaign_menu_title" to menuData.second_line_title
        )
        AnalyticsLogger.logEvent(viewModel.getApplication<android.app.Application>(), "campaign_top_menu_tips_click", parameters)
        // Putting the menu in the arguments lets the dialog read it again after recreation, and
        // this requires CampaignTopMenu to be Serializable.
        val bundle = Bundle().apply {
            putSerializable("menuData", menuData)
        }
        val tipsDialogFragment = MenuTipsFragment().apply {
            arguments = bundle
        }
        tipsDialogFragment.show(
            fragment.childFragmentManager,
            tipsDialogFragment.tag
        )
    }

    private fun onPointHistoriesChanged(pointHistories: List<*>) {
        // The cast is unchecked, so the elements are not checked here, and an element of the wrong
        // type fails only where the view model reads it.
        @Suppress("UNCHECKED_CAST")
        fragment.viewModel.loadNewPointHistory(pointHistories as List<co.nordevik.mikoshi.model.data.PointHistory>)
    }
}
