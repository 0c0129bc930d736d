/*
 * Dispatches clicks on the settings screen by index, each index leading to one destination. Most
 * branches navigate through the nav graph, either by a plain action or by opening a web view with
 * a fixed page address. They share one guard: act only when the fragment is at least STARTED and
 * its activity is a MainActivity, then catch and print the IllegalArgumentException that navigate
 * throws when the action can't be resolved from the current destination. Index 5 starts the open
 * source licenses activity directly, and any index outside 0 to 12 opens the news screen.
 */
package app.ui

import android.content.Intent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.navigation.ActionOnlyNavDirections
import app.work.NavigationHelper
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.SettingFragment
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity

/**
 * index is fixed at construction, so each clickable row needs its own listener instance, built
 * with the number that picks its branch below.
 */
class SettingClickListener (private val fragment:SettingFragment,private val index: Int) : View.OnClickListener {
    public override fun onClick(v: View) {
        when (this.index) {
            // Index 0 opens the mail address linking screen through an action with no arguments.
            0 -> {
                // Below STARTED the branch ends without navigating, so a click that arrives while
                // the screen is stopping has no effect.
                if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    // A host other than MainActivity also ends the branch without any feedback.
                    if (fragment.activity is MainActivity) {
                        val destination = ActionOnlyNavDirections(R.id.action_setting_to_link_mail_address)
                        try {
                            NavigationHelper.findNavController(fragment).navigate(destination)
                            return
                        } catch (e: IllegalArgumentException) {
                            // The failure is only printed; the user stays on the settings screen
                            // and sees no message.
                            e.printStackTrace()
                            return
                        }
                    }
                    return
                }
            }
            // Indexes 1 to 3 share one pattern: a SettingToWebViewDirections built with the fixed
            // address of the FAQ, terms or privacy page. Changing a page means changing the string
            // in its own branch.
            1 -> {
                if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    if (fragment.activity is MainActivity) {
                        try {
                            NavigationHelper.findNavController(fragment).navigate(SettingToWebViewDirections("https://service.example/faq/"))
                            return
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                            return
                        }
                    }
                    return
                }
            }
            2 -> {
                if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    if (fragment.activity is MainActivity) {
                        try {
                            // Same guard and handling as index 1, with the terms page address.
                            NavigationHelper.findNavController(fragment).navigate(SettingToWebViewDirections("https://service.example/terms/"))
                            return
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                            return
                        }
                    }
                    return
                }
            }
            3 -> {
                if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    if (fragment.activity is MainActivity) {
                        try {
                            // Same guard and handling as index 1, with the privacy page address.
                            NavigationHelper.findNavController(fragment).navigate(SettingToWebViewDirections("https://service.example/privacy/"))
                            return
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                            return
                        }
                    }
                    return
                }
            }
            // Index 4 opens the explanation screen through an argument-free action, with the same
            // guard as index 0.
            4 -> {
                if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    if (fragment.activity is MainActivity) {
                        try {
                            NavigationHelper.findNavController(fragment).navigate(ActionOnlyNavDirections(R.id.action_setting_to_amazon_explanation))
                            return
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                            return
                        }
                    }
                    return
                }
            }
            // Index 5 skips both guards because it starts an activity instead of navigating.
            // requireContext still throws IllegalStateException if the fragment is no longer
            // attached.
            5 -> {
                // The title is set on the licenses activity before the intent is sent, so the
                // screen that opens shows the title_licenses string as its title.
                OssLicensesMenuActivity.setActivityTitle(fragment.getString(R.string.title_licenses))
                fragment.startActivity(Intent(fragment.requireContext(), OssLicensesMenuActivity::class.java))
                return
            }
            // Indexes 6 to 12 each navigate by an argument-free ActionOnlyNavDirections, with the
            // same guard and exception handling as index 0.
            6 -> {
                if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    if (fragment.activity is MainActivity) {
                        // The action is action_setting_to_change_contact_select.
                        val destination2 = ActionOnlyNavDirections(R.id.action_setting_to_change_contact_select)
                        try {
                            NavigationHelper.findNavController(fragment).navigate(destination2)
                            return
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                            return
                        }
                    }
                    return
                }
            }
            7 -> {
                if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    if (fragment.activity is MainActivity) {
                        // The action is action_setting_to_link_cal_todo.
                        val destination3 = ActionOnlyNavDirections(R.id.action_setting_to_link_cal_todo)
                        try {
                            NavigationHelper.findNavController(fragment).navigate(destination3)
                            return
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                            return
                        }
                    }
                    return
                }
            }
            8 -> {
                if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    if (fragment.activity is MainActivity) {
                        // The action is action_setting_to_schedule_account.
                        val destination4 = ActionOnlyNavDirections(R.id.action_setting_to_schedule_account)
                        try {
                            NavigationHelper.findNavController(fragment).navigate(destination4)
                            return
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                            return
                        }
                    }
                    return
                }
            }
            9 -> {
                if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    if (fragment.activity is MainActivity) {
                        // Index 9 opens the profile screen.
                        val destination5 = ActionOnlyNavDirections(R.id.action_setting_to_profile)
                        try {
                            NavigationHelper.findNavController(fragment).navigate(destination5)
                            return
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                            return
                        }
                    }
                    return
                }
            }
            10 -> {
                if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    if (fragment.activity is MainActivity) {
                        // Index 10 opens the referral screen.
                        val destination6 = ActionOnlyNavDirections(R.id.action_setting_to_referral)
                        try {
                            NavigationHelper.findNavController(fragment).navigate(destination6)
                            return
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                            return
                        }
                    }
                    return
                }
            }
            11 -> {
                if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    if (fragment.activity is MainActivity) {
                        // Index 11 opens the login account screen.
                        val destination7 = ActionOnlyNavDirections(R.id.action_setting_to_login_account)
                        try {
                            NavigationHelper.findNavController(fragment).navigate(destination7)
                            return
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                            return
                        }
                    }
                    return
                }
            }
            12 -> {
                if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    if (fragment.activity is MainActivity) {
                        // Index 12 opens the SMS linkage screen.
                        val directions = ActionOnlyNavDirections(R.id.action_setting_to_sms_linkage)
                        try {
                            NavigationHelper.findNavController(fragment).navigate(directions)
                            return
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                            return
                        }
                    }
                    return
                }
                // Unlike the branches above, this one returns explicitly when the fragment is
                // below STARTED. The effect is the same, because the when ends here anyway.
                return
            }
            else -> {
                // Any other index, including negative numbers and numbers above 12, lands here.
                if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    if (fragment.activity is MainActivity) {
                        try {
                            // The action id is named after the campaign list, not the settings
                            // screen. navigate resolves it from the current destination, and if it
                            // can't, the exception is caught and printed like in the other
                            // branches.
                            NavigationHelper.findNavController(fragment).navigate(ActionOnlyNavDirections(R.id.action_navigation_campaign_list_to_newsFragment))
                            return
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                            return
                        }
                    }
                    return
                }
            }
        }
    }
}
