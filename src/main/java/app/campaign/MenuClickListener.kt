/*
 * Forwards a tile click with its menu to the holder's item handler when type is 0, and to its tips
 * handler for any other type.
 */
package app.campaign

import android.view.View
import co.nordevik.mikoshi.model.data.CampaignTopMenu

class MenuClickListener(holder: CampaignMenuViewHolder, menu: CampaignTopMenu, type: Int) : View.OnClickListener {

    val menu = menu
    val holder = holder
    val type = type

    override fun onClick(view: View) {
        when (type) {
            0 -> { holder.onItemClick.invoke(menu) }
            else -> { holder.onTipsClick.invoke(menu) }
        }
    }
}
