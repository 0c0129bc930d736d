package app.databinding

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of fragment_enquete_answer: one question a screen (page count, title, required
 * label), the free-text field, the radio group and checkbox container for choices, and the next
 * button. EnqueteAnswerFragment looks the views up itself.
 */
class FragmentEnqueteAnswerBinding(
    @JvmField val rootLayout: ConstraintLayout,
    @JvmField val answerContainer: LinearLayout,
    @JvmField val describing: EditText,
    @JvmField val divider1: View,
    @JvmField val divider2: View,
    @JvmField val maxPageCount: TextView,
    @JvmField val next: Button,
    @JvmField val pageCount: TextView,
    @JvmField val pageDivider: TextView,
    @JvmField val questionTitle: TextView,
    @JvmField val radioGroup: RadioGroup,
    @JvmField val requiredLabel: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootLayout
}
