/*
 * Handles a dialog click according to mode: 0 stores the clicked index as lastSelection, 1 stores
 * it as pendingSelection, and any other mode starts logout on the view model's scope.
 */
package app.ui

import android.content.DialogInterface

import androidx.lifecycle.viewModelScope

import co.nordevik.mikoshi.view.fragment.ProfileEditingFragment

import kotlinx.coroutines.launch

import app.viewmodel.logoutCoroutine

class ProfileEditingClickListener2(val fragment: ProfileEditingFragment, val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> {
                fragment.lastSelection = which
            }
            1 -> {
                fragment.pendingSelection = which
            }
            else -> {
                val vm = fragment.viewModel
                // viewModelScope ties the logout to the view model's lifetime rather than the
                // dialog's.
                vm.viewModelScope.launch { vm.logoutCoroutine() }
            }
        }
    }
}
