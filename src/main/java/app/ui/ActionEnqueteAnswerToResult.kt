package app.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import co.nordevik.mikoshi.R

/**
 * From the last enquete question to the complete screen, which shows the points earned.
 */
data class ActionEnqueteAnswerToResult(
    val point: Long
) : NavDirections {
    override val actionId: Int = R.id.action_enqueteAnswerFragment_to_enqueteCompleteFragment

    override val arguments: Bundle
        get() = Bundle().apply { putLong("point", point) }
}
