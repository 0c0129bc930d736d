package app.campaign

import android.graphics.Color
import co.nordevik.mikoshi.model.data.CampaignTopMenu

/**
 * Runs when a menu tile's titles have faded out (FadeOutTimer): the tile switches between the
 * menu's own titles (black) and its attention titles (in the attention colour), then fades back
 * in. kind is the branch of the end action; FadeOutTimer uses 5, the only one.
 */
class FadeEndAction(
    private val holder: CampaignMenuViewHolder,
    private val color: String,
    private val menu: CampaignTopMenu,
    private val kind: Int
) : Runnable {
    override fun run() {
        val attention = menu.attention
        val attentionTitle = attention?.first_line_title ?: menu.first_line_title
        val showingMenu = holder.titleText.text.toString() == menu.first_line_title &&
            !(attentionTitle == menu.first_line_title &&
                holder.titleText.currentTextColor == Color.parseColor(color))
        if (showingMenu && attention != null) {
            holder.titleText.text = attention.first_line_title ?: menu.first_line_title
            holder.subtitleText.text = attention.second_line_title ?: menu.second_line_title
            holder.titleText.setTextColor(Color.parseColor(color))
            holder.subtitleText.setTextColor(Color.parseColor(color))
        } else {
            holder.titleText.text = menu.first_line_title
            holder.subtitleText.text = menu.second_line_title
            holder.titleText.setTextColor(Color.BLACK)
            holder.subtitleText.setTextColor(Color.BLACK)
        }
        holder.titleText.animate().alpha(1f).setDuration(holder.FADE_DURATION).start()
        holder.subtitleText.animate().alpha(1f).setDuration(holder.FADE_DURATION).start()
    }
}
