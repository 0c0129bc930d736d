/*
 * Handles two clicks on the questionnaire explanation screen, and the constructor's argument order
 * picks the behavior. Passing (binding, fragment) makes a toggle for the check box, and passing
 * (fragment, binding) makes the proceed action. The toggle flips the box and swaps the selector
 * background to match. Proceeding records the box state through the view model, opens the
 * fragment's explanationText as a URL in an external app, and pops the current screen.
 */
package app.ui

import app.work.NavigationHelper
import app.viewmodel.gmorUploadCheck
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import android.content.Intent
import android.net.Uri
import android.view.View
import app.databinding.QuestionnaireBaseBinding
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.view.fragment.GmoQuestionnaireExplanationFragment

class GmoQuestionnaireClickListener2 private constructor(private val kind: Int, private val fragment: GmoQuestionnaireExplanationFragment, private val binding: QuestionnaireBaseBinding) : View.OnClickListener {

    constructor(fragment: GmoQuestionnaireExplanationFragment, binding: QuestionnaireBaseBinding) : this(1, fragment, binding)

    constructor(binding: QuestionnaireBaseBinding, fragment: GmoQuestionnaireExplanationFragment) : this(0, fragment, binding)

    override fun onClick(view: View) {
        when(kind) {
            0 -> {
                binding.checkBox.isChecked = !binding.checkBox.isChecked
                val drawable = if(binding.checkBox.isChecked) {
                    fragment.requireContext().getDrawable(R.drawable.shape_rectangle_corners_selected2)
                } else {
                    fragment.requireContext().getDrawable(R.drawable.shape_rectangle_edit_text_gray_border2)
                }
                binding.selectorLayout.background = drawable
            }
            else -> {
                val vm = fragment.viewModel
                val isChecked = binding.checkBox.isChecked

                // launch returns at once, so the intent and navigateUp below run without waiting
                // for the upload to finish.
                vm.viewModelScope.launch { gmorUploadCheck(vm, isChecked, false) }
                val url = fragment.explanationText
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                fragment.startActivity(intent)
                NavigationHelper.findNavController(fragment).navigateUp()
            }
        }
    }
}
