package app.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import co.nordevik.mikoshi.R

/**
 * From one enquete question to the question of the given order (the same screen again).
 */
data class EnqueteNextDirections(
    val order: Long
) : NavDirections {
    override val actionId: Int = R.id.action_enqueteAnswerFragment_self

    override val arguments: Bundle
        get() = Bundle().apply { putLong("order", order) }
}
