package app.click

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import co.nordevik.mikoshi.App
import co.nordevik.mikoshi.R
import androidx.lifecycle.viewModelScope
import app.viewmodel.FetchAnalysisStateAction
import co.nordevik.mikoshi.view.fragment.AmazonExplanationFragment
import kotlinx.coroutines.launch

/**
 * The OK (or settings) button of the app's message dialogs. kind picks what the press does with
 * target, the screen that showed the dialog (MainActivity for kind 0, a binding for kind 12):
 * - 0 session expired (401): the stored user is forgotten and the walkthrough opens.
 * - 1 registration done: on to provider selection. 14 back to the top: the walkthrough.
 * - 2 Amazon linkage confirmed: asks whether the mail was analysed (FetchAnalysisStateAction); its handler goes on.
 * - 5 accounts to re-authorise: the linked mail addresses. 13 SMS required: the SMS linkage.
 * - 3, 6, 8, 9, 15, 16 (an error or a finished step): back to the previous screen.
 * - 4, 7, 10, 11, 12 (a mail sent, a failed login or code): the dialog only closes.
 */
class DialogClickAction(private val target: Any?, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val activity = target as FragmentActivity
                (activity.application as App).preferences.clearUser()
                // the walkthrough replaces the whole back stack: Back from it leaves the app, not the expired screens
                activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>()
                    .firstOrNull()?.navController?.let {
                        it.navigate(R.id.walkThroughFragment, null, NavOptions.Builder().setPopUpTo(it.graph.id, true).build())
                    }
            }
            1 -> navigateFrom(R.id.providerSelectionFragment)
            2 -> (target as AmazonExplanationFragment).viewModel.let { vm -> vm.viewModelScope.launch { FetchAnalysisStateAction(vm).run() } }
            5 -> navigateFrom(R.id.linkMailAddressFragment)
            13 -> navigateFrom(R.id.smsLinkageFragment)
            14 -> navigateFrom(R.id.walkThroughFragment)
            3, 6, 8, 9, 15, 16 -> {
                val fragment = target as Fragment
                if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    NavHostFragment.findNavController(fragment).popBackStack()
                }
            }
            else -> dialog?.dismiss()
        }
    }

    // Navigates only while the fragment is at least started; a destination that the current one
    // cannot reach is logged, so a late tap cannot crash the app.
    private fun navigateFrom(destinationId: Int) {
        val fragment = target as Fragment
        if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            navigate(NavHostFragment.findNavController(fragment), destinationId)
        }
    }

    private fun navigate(navController: NavController, destinationId: Int) {
        try {
            navController.navigate(destinationId)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }
}
