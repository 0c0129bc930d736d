package app.ui

import android.content.DialogInterface

import co.nordevik.mikoshi.view.fragment.GmoQuestionnaireExplanationFragment

import app.work.NavigationHelper

import util.CoroutineLauncher

import app.dispatch2.ViewBindings

import app.viewmodel.GmorUploadCheckCoroutine

class GmoQuestionnaireClickListener(
		private val fragment: GmoQuestionnaireExplanationFragment, private val button: Int
) : DialogInterface.OnClickListener {

	/**
	 * which is ignored; the action depends only on the button value passed at construction.
	 */
	override fun onClick(dialog: DialogInterface, which: Int) {
		when(button) {
			0 ->  {
				// ViewModel のスコープでコルーチンを起動する
				val viewModel = fragment.viewModel
				CoroutineLauncher.launch(ViewBindings.viewModelScope(viewModel), null, 0, GmorUploadCheckCoroutine(viewModel, false, true, null), 3)
			}
			// 1 and every other value both call q() on the nav controller.
			1 -> {
				NavigationHelper.findNavController(fragment).q()
			}
			else -> {
				NavigationHelper.findNavController(fragment).q()
			}
		}
	}
}
