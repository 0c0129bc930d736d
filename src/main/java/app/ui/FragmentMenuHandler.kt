/*
 * Supplies the options menu for one of five fragments chosen by kind: 0 is CampaignFragment, 1
 * LinkCalTodoFragment, 2 LinkMailAddressFragment, 3 LoginAccountFragment, and any other value
 * ProfileFragment. The fragment is cast to that type, so a mismatched kind throws
 * ClassCastException. onCreateMenu inflates the menu and stores the found items on the fragment;
 * onMenuItemSelected later reads those stored items to swap which one is visible. Every kind
 * except 0 toggles between edit and complete, each with a side effect on the fragment, and only
 * kind 0 can report an item as handled.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.ActionOnlyNavDirections
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.CampaignFragment
import co.nordevik.mikoshi.view.fragment.LinkCalTodoFragment
import co.nordevik.mikoshi.view.fragment.LinkMailAddressFragment
import co.nordevik.mikoshi.view.fragment.LoginAccountFragment
import co.nordevik.mikoshi.view.fragment.ProfileFragment
import app.work.NavigationHelper
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.viewmodel.PointsLoad
import app.viewmodel.ProfileUpdateCoroutine
import kotlinx.coroutines.launch

class FragmentMenuHandler(
    private val fragment: Fragment,
    private val kind: Int
) : MenuProvider {
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        when (kind) {
            0 -> {
                menuInflater.inflate(R.menu.menu_campaign, menu)

                (fragment as CampaignFragment).apply {
                    // findItem returns null when the menu lacks the item, and the icon assignment
                    // below is null-safe.
                    menuItem = menu.findItem(R.id.point_pass_book)

                    val storage = viewModel.storage
                    // The icon depends on a stored boolean flag read with a default of false, so
                    // an unset key picks the second drawable.
                    val iconId =
                        if (storage.preferences.getBoolean(storage.pointIconKey, false)) 2131231195 else 2131231194
                    menuItem?.icon = ContextCompat.getDrawable(requireContext(), iconId)
                }
            }
            1 -> {
                menuInflater.inflate(R.menu.menu_edit, menu)

                (fragment as LinkCalTodoFragment).apply {
                    menuItemOne = menu.findItem(R.id.edit)
                    menuItemTwo = menu.findItem(R.id.complete)
                }
            }
            2 -> {
                menuInflater.inflate(R.menu.menu_edit, menu)

                (fragment as LinkMailAddressFragment).apply {
                    menuItemOne = menu.findItem(R.id.edit)
                    menuItemTwo = menu.findItem(R.id.complete)
                }
            }
            3 -> {
                menuInflater.inflate(R.menu.menu_edit, menu)

                (fragment as LoginAccountFragment).apply {
                    menuItemOne = menu.findItem(R.id.edit)
                    menuItemTwo = menu.findItem(R.id.complete)
                }
            }
            else -> {
                menuInflater.inflate(R.menu.menu_edit, menu)

                (fragment as ProfileFragment).apply {
                    editMenuItem = menu.findItem(R.id.edit)
                    saveMenuItem = menu.findItem(R.id.complete)
                }
            }
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (kind) {
            0 -> {
                if (menuItem.itemId == R.id.point_pass_book) {
                    with(fragment as CampaignFragment) {
                        // The points load is launched in the view model's scope, tied to the view
                        // model rather than to this fragment.
                        viewModel.viewModelScope.launch { PointsLoad(viewModel) }

                        // Navigation happens only when the fragment is at least STARTED and hosted
                        // by MainActivity, so a tap while the fragment is stopping does not
                        // navigate.
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) &&
                            activity is MainActivity
                        ) {
                            val action =
                                ActionOnlyNavDirections(R.id.action_campaignFragment_to_pointPassBookFragment)
                            // An IllegalArgumentException from navigate, such as when the current
                            // destination has no such action, is printed and swallowed.
                            try {
                                NavigationHelper.findNavController(this).navigate(action)
                            } catch (e: IllegalArgumentException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
                // Kind 0 reports only the point pass book as handled.
                return menuItem.itemId == R.id.point_pass_book
            }
            1 -> {
                when (menuItem.itemId) {
                    R.id.edit -> {
                        with(fragment as LinkCalTodoFragment) {
                            menuItemOne?.isVisible = false
                            menuItemTwo?.isVisible = true
                            // Edit shows complete in place of edit and puts the adapter into
                            // editing mode; complete reverses both.
                            adapter.setEditing(true)
                        }
                    }
                    R.id.complete -> {
                        with(fragment as LinkCalTodoFragment) {
                            menuItemTwo?.isVisible = false
                            menuItemOne?.isVisible = true
                            adapter.setEditing(false)
                        }
                    }
                }
            }
            2 -> {
                when (menuItem.itemId) {
                    R.id.edit -> {
                        with(fragment as LinkMailAddressFragment) {
                            menuItemOne?.isVisible = false
                            menuItemTwo?.isVisible = true
                            adapter.setEditing(true)

                            // The mail address message is visible only while editing.
                            binding!!.linkMailAddressMessage.isVisible = true
                        }
                    }
                    R.id.complete -> {
                        with(fragment as LinkMailAddressFragment) {
                            menuItemTwo?.isVisible = false
                            menuItemOne?.isVisible = true
                            adapter.setEditing(false)

                            binding!!.linkMailAddressMessage.isVisible = false
                        }
                    }
                }
            }
            3 -> {
                when (menuItem.itemId) {
                    R.id.edit -> {
                        with(fragment as LoginAccountFragment) {
                            menuItemOne?.isVisible = false
                            menuItemTwo?.isVisible = true
                            // For kind 3, the edit state is expressed through setLoading(true) and
                            // complete through setLoading(false).
                            setLoading(true)
                        }
                    }
                    R.id.complete -> {
                        with(fragment as LoginAccountFragment) {
                            menuItemTwo?.isVisible = false
                            menuItemOne?.isVisible = true
                            setLoading(false)
                        }
                    }
                }
            }
            else -> {
                when (menuItem.itemId) {
                    R.id.edit -> {
                        with(fragment as ProfileFragment) {
                            editMenuItem?.isVisible = false
                            saveMenuItem?.isVisible = true

                            // Entering edit styles the items with the black text color and true;
                            // complete restores light gray and false before saving.
                            applyItemStyle(R.color.mikoshi_text_black, true)
                        }
                    }
                    R.id.complete -> {
                        with(fragment as ProfileFragment) {
                            saveMenuItem?.isVisible = false
                            editMenuItem?.isVisible = true

                            applyItemStyle(R.color.light_gray, false)
                            // Gender and residence are read from the views before launching, so
                            // the coroutine works on fixed strings rather than on the views.
                            val gender = binding!!.gender.text.toString()
                            val prefecture = binding!!.residence.text.toString()
                            viewModel.viewModelScope.launch {
                                // ProfileUpdateCoroutine is built from the fragment's default and
                                // active colors plus the two texts, then invoked inside the
                                // coroutine.
                                ProfileUpdateCoroutine(viewModel, defaultColor, activeColor, gender, prefecture)()
                            }
                        }
                    }
                }
            }
        }

        // Every kind except 0 returns false, even for edit and complete, so the menu host may
        // still offer those items to other providers.
        return false
    }
}
