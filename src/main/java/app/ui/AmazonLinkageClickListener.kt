/*
 * Handles a press on an AmazonLinkageFragment alert dialog, picking the action from the type code
 * given at construction. For type 1 it checks the fragment's view model: if it holds a non-empty
 * list of Amazon URLs the fragment shows its restart state, otherwise the app goes to the settings
 * screen. Every other type, 0 included, only goes to the settings screen. That move happens only
 * while the fragment is at least STARTED and hosted by MainActivity.
 */
package app.ui

import android.content.DialogInterface
import androidx.lifecycle.Lifecycle
import androidx.navigation.ActionOnlyNavDirections
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.AmazonLinkageFragment
import app.work.NavigationHelper

/**
 * アラートダイアログのボタンが押されたときの処理を処理するDialogInterface.OnClickListenerの実装。
 */
class AmazonLinkageClickListener(
        private val fragment: AmazonLinkageFragment,
        private val type: Int
) : DialogInterface.OnClickListener {
    /**
     * The which argument is never read, so every button that shares this listener acts the same.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            1 -> {
                val amazonUrls = fragment.vm.amazonUrls
                // A null amazonUrls, a null urls list and an empty list all fall through to the
                // settings branch.
                if (amazonUrls?.urls?.isNotEmpty() == true) {
                    fragment.showRestartState()
                } else {
                    // 設定画面に戻る
                    if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) &&
                        fragment.activity is MainActivity
                    ) {
                        val dest = ActionOnlyNavDirections(R.id.action_amazonLinkageFragment_to_settingFragment)
                        // navigate throws IllegalArgumentException when the action is unknown from
                        // the current destination; it is printed and dropped so a late press does
                        // not crash the app.
                        try {
                            NavigationHelper.findNavController(fragment).navigate(dest)
                        } catch (exception: IllegalArgumentException) {
                            exception.printStackTrace()
                        }
                    }
                }
            }
            0 -> {
                // 設定画面に戻る
                if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) &&
                    fragment.activity is MainActivity
                ) {
                    val dest = ActionOnlyNavDirections(R.id.action_amazonLinkageFragment_to_settingFragment)
                    try {
                        NavigationHelper.findNavController(fragment).navigate(dest)
                    } catch (exception: IllegalArgumentException) {
                        exception.printStackTrace()
                    }
                }
            }
            else -> {
                // 設定画面に戻る
                if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) &&
                    fragment.activity is MainActivity
                ) {
                    val dest = ActionOnlyNavDirections(R.id.action_amazonLinkageFragment_to_settingFragment)
                    try {
                        NavigationHelper.findNavController(fragment).navigate(dest)
                    } catch (exception: IllegalArgumentException) {
                        exception.printStackTrace()
                    }
                }
            }
        }
    }
}
