/*
 * Caches the child views of one campaign menu row, along with its item and tips click callbacks,
 * fade timer state and a tips-visibility flag. setStrokeColor recolors the border of the row
 * background for whichever state is currently showing.
 */
package app.campaign

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import co.nordevik.mikoshi.R

class CampaignMenuViewHolder(
    view: View,
    val onItemClick: (Any?) -> Unit,
    val onTipsClick: (Any?) -> Unit
) : RecyclerView.ViewHolder(view) {
    val menuItem: ConstraintLayout = view.findViewById(R.id.campaign_menu_item)
    val background: View = view.findViewById(R.id.campaign_menu_background)
    @JvmField val titleText: TextView = view.findViewById(R.id.campaign_title_text)
    @JvmField val subtitleText: TextView = view.findViewById(R.id.campaign_title_text2)
    val characterImage: ImageView = view.findViewById(R.id.campaign_menu_character_image)
    val comingSoonImage: ImageView = view.findViewById(R.id.campaign_menu_coming_soon)
    val unreadBadge: ConstraintLayout = view.findViewById(R.id.unread_badge_constraint_layout)
    val unreadLabel: TextView = view.findViewById(R.id.unread_badge_label)
    val tipsLayout: ConstraintLayout = view.findViewById(R.id.campaign_menu_tips)

    /**
     * This is null until a timer is assigned.
     */
    var fadeTimer: CountDownTimer? = null
    val FADE_DURATION: Long = 500
    /** The fade duration that FadeOutTimer reads (FADE_DURATION). */
    @JvmField val fadeDuration: Long = FADE_DURATION
    /**
     * This starts false for each new holder.
     */
    var tipsShown: Boolean = false

    // Recolors the stroke of the background's current state drawable
    fun setStrokeColor(color: String) {
        // The cast throws ClassCastException if the background view's drawable is not a
        // StateListDrawable.
        val stateDrawable = background.background as StateListDrawable
        // Only the drawable for the current state is recolored, so other states keep their stroke.
        // A non-gradient drawable is left untouched.
        when (val drawable: Drawable = stateDrawable.current) {
            is GradientDrawable -> drawable.setStroke(8, Color.parseColor(color))
        }
    }

    companion object {
        /**
         * The row view type for this holder is 0.
         */
        const val VIEW_TYPE = 0
    }
}
