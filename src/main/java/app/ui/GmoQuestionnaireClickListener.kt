/*
 * Dialog button handler for the questionnaire explanation screen whose action is fixed by the
 * constructor code, not by the clicked index, which is ignored.
 */
package app.ui

import app.viewmodel.gmorUploadCheck
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import android.content.DialogInterface

import co.nordevik.mikoshi.view.fragment.GmoQuestionnaireExplanationFragment

import app.work.NavigationHelper




class GmoQuestionnaireClickListener(
		private val fragment: GmoQuestionnaireExplanationFragment, private val button: Int
) : DialogInterface.OnClickListener {

	override fun onClick(dialog: DialogInterface, which: Int) {
		when(button) {
			0 ->  {
				// ViewModel のスコープでコルーチンを起動する
				val viewModel = fragment.viewModel
				// Code 0 starts gmorUploadCheck in the ViewModel scope; 1 and every other code pop
				// the back stack.
				viewModel.viewModelScope.launch { gmorUploadCheck(viewModel, false, true) }
			}
			1 -> {
				NavigationHelper.findNavController(fragment).popBackStack()
			}
			else -> {
				NavigationHelper.findNavController(fragment).popBackStack()
			}
		}
	}
}
