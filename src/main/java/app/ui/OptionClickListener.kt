/*
 * One listener class serves four kinds of views in the feedback dialog, chosen by type: 0 for the
 * five stars, 1 for the three answer choices, 2 for closing, and any other value for submitting.
 * Star and choice clicks store their selection in the owner's pendingCount and defaultRating and
 * redraw the controls to match. Submit reads both fields back, checks that a choice was made and a
 * comment was typed, and then starts SendFeedbackJob on the view model's scope. Branches that
 * touch views dereference owner.binding with !!, so those clicks must arrive only while the
 * fragment's view exists.
 */
package app.ui

import android.view.View
import app.viewmodel.AccountViewModel6
import app.viewmodel.SendFeedbackJob
import co.nordevik.mikoshi.R
import com.mbridge.msdk.video.signal.communication.CommonHelpers
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Update the feedback options
 * @property owner The fragment that manages the UI
 * @property type The type of UI element modified
 */
class OptionClickListener(val owner: FeedbackFragment, val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val binding = owner.binding!!

                // Stays 0 when the clicked view is none of the stars, which clears every star
                // below and stores a rating of 0.
                var count: Int = 0
                if (v == binding.star1) {
                    count = 1
                } else if (v == binding.star2) {
                    count = 2
                } else if (v == binding.star3) {
                    count = 3
                } else if (v == binding.star4) {
                    count = 4
                } else if (v == binding.star5) {
                    count = 5
                }
                owner.pendingCount = count

                // Stars fill from the left: a count of n checks stars 1 to n and unchecks the
                // rest, e.g. tapping star3 checks stars 1 to 3 and clears 4 and 5.
                when (count) {
                    1 -> {
                        binding.star1.isChecked = true
                        binding.star2.isChecked = false
                        binding.star3.isChecked = false
                        binding.star4.isChecked = false
                        binding.star5.isChecked = false
                    }

                    2 -> {
                        binding.star1.isChecked = true
                        binding.star2.isChecked = true
                        binding.star3.isChecked = false
                        binding.star4.isChecked = false
                        binding.star5.isChecked = false
                    }

                    3 -> {
                        binding.star1.isChecked = true
                        binding.star2.isChecked = true
                        binding.star3.isChecked = true
                        binding.star4.isChecked = false
                        binding.star5.isChecked = false
                    }

                    4 -> {
                        binding.star1.isChecked = true
                        binding.star2.isChecked = true
                        binding.star3.isChecked = true
                        binding.star4.isChecked = true
                        binding.star5.isChecked = false
                    }

                    5 -> {
                        binding.star1.isChecked = true
                        binding.star2.isChecked = true
                        binding.star3.isChecked = true
                        binding.star4.isChecked = true
                        binding.star5.isChecked = true
                    }

                    else -> {
                        binding.star1.isChecked = false
                        binding.star2.isChecked = false
                        binding.star3.isChecked = false
                        binding.star4.isChecked = false
                        binding.star5.isChecked = false
                    }
                }
            }

            1 -> {
                val binding = owner.binding!!

                // 4 means that none of the three choices is selected
                var count: Int = 4
                // Any other view leaves 4, the same value the submit branch treats as no choice
                // made.
                if (v == binding.choice1Layout) {
                    count = 1
                } else if (v == binding.choice2Layout) {
                    count = 2
                } else if (v == binding.choice3Layout) {
                    count = 3
                }
                owner.defaultRating = count

                // Shifted to 0..3 so that choices 1 to 3 map to branches 0 to 2 and the none value
                // 4 maps to 3, which unchecks every box; e.g. choice2Layout gives count 2, branch
                // 1, and only that row is checked and gets the selected shape.
                when (count - 1) {
                    0 -> {
                        binding.choice1Check.isChecked = true
                        binding.choice2Check.isChecked = false
                        binding.choice3Check.isChecked = false
                        // Every branch replaces all three backgrounds, so a previously selected
                        // row always loses its highlight.
                        binding.choice1Layout.background = ResourcesCompat.getDrawable(owner.resources, R.drawable.shape_rectangle_corners_selected, null)
                        binding.choice2Layout.background = ResourcesCompat.getDrawable(owner.resources, R.drawable.shape_rectangle_corners, null)
                        binding.choice3Layout.background = ResourcesCompat.getDrawable(owner.resources, R.drawable.shape_rectangle_corners, null)
                    }
                    1 -> {
                        binding.choice1Check.isChecked = false
                        binding.choice2Check.isChecked = true
                        binding.choice3Check.isChecked = false
                        binding.choice1Layout.background = ResourcesCompat.getDrawable(owner.resources, R.drawable.shape_rectangle_corners, null)
                        binding.choice2Layout.background = ResourcesCompat.getDrawable(owner.resources, R.drawable.shape_rectangle_corners_selected, null)
                        binding.choice3Layout.background = ResourcesCompat.getDrawable(owner.resources, R.drawable.shape_rectangle_corners, null)
                    }
                    2 -> {
                        binding.choice1Check.isChecked = false
                        binding.choice2Check.isChecked = false
                        binding.choice3Check.isChecked = true
                        binding.choice1Layout.background = ResourcesCompat.getDrawable(owner.resources, R.drawable.shape_rectangle_corners, null)
                        binding.choice2Layout.background = ResourcesCompat.getDrawable(owner.resources, R.drawable.shape_rectangle_corners, null)
                        binding.choice3Layout.background = ResourcesCompat.getDrawable(owner.resources, R.drawable.shape_rectangle_corners_selected, null)
                    }
                    3 -> {
                        binding.choice1Check.isChecked = false
                        binding.choice2Check.isChecked = false
                        binding.choice3Check.isChecked = false
                        binding.choice1Layout.background = ResourcesCompat.getDrawable(owner.resources, R.drawable.shape_rectangle_corners, null)
                        binding.choice2Layout.background = ResourcesCompat.getDrawable(owner.resources, R.drawable.shape_rectangle_corners, null)
                        binding.choice3Layout.background = ResourcesCompat.getDrawable(owner.resources, R.drawable.shape_rectangle_corners, null)
                    }
                }
            }

            2 -> {
                // The listener is only read; a restored dialog has none, and closes all the same
                owner.listener
                // Closes without sending anything and without checking the current selections.
                owner.dismiss()
            }

            else -> {
                // Checks run in order and return on the first failure: no choice selected (still
                // 4) shows one fixed message, then an empty comment shows another; the star count
                // is not checked, so 0 stars can be sent.
                if (owner.defaultRating == 4) {
                    val builder = AlertDialog.Builder(owner.requireContext())
                    builder.setMessage("同じ商品やサービス、次巻(漫画や動画等)を買いたい(利用したい)ですか？\nを選択してください")
                    CommonHelpers.attachCallback(12, builder, "OK")
                    builder.setCancelable(false)
                    builder.show()
                    return
                }
                val binding = owner.binding!!
                // length() counts every character, so a comment made only of spaces passes this
                // check.
                if (binding.commentInput.length() <= 0) {
                    val builder = AlertDialog.Builder(owner.requireContext())
                    builder.setMessage("商品・サービスの感想や、また利用したい(したくない)理由を教えてください。\nを入力してください")
                    CommonHelpers.attachCallback(13, builder, "OK")
                    builder.setCancelable(false)
                    builder.show()
                    return
                }
                // Reading value creates the view model if needed; the cast fails if it is not an
                // AccountViewModel6.
                val viewModel = owner.viewModelLazy.value as AccountViewModel6
                // pendingCount is widened to Long for the job, while defaultRating is passed
                // through describeAnswer before sending.
                val count = owner.pendingCount.toLong()
                val defaultRating = owner.defaultRating
                // The arguments are evaluated inside the coroutine body, so feedback_id!! throws
                // there if the purchase item has no id. Launching on viewModelScope ties the job
                // to the view model, which cancels it when cleared.
                viewModel.viewModelScope.launch { SendFeedbackJob(viewModel, count, CommonHelpers.describeAnswer(defaultRating), binding.commentInput.text.toString(), owner.purchaseLogItem.feedback_id!!)() }
            }
        }
    }
}
