/*
 * Binds campaign top menu tiles into a RecyclerView and, once every position has been bound, tells
 * the owning fragment to show its content and restart the carousel. onCreateViewHolder gives each
 * holder the menu and tips handlers. onBindViewHolder fills a holder from menus and attaches
 * MenuClickListener objects that call those handlers back with the tile's menu. A tile with
 * attention gets a colored stroke and a fade timer. That timer is cancelled on rebind and on
 * recycling, so a reused holder does not keep an old timer running.
 */
package app.campaign

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.CampaignTopMenu
import co.nordevik.mikoshi.view.fragment.CampaignFragment
import app.ui.CampaignFragmentHolder
import app.ui.CampaignMenuClickHandler

class CampaignMenuAdapter(onClickListener: CampaignMenuClickHandler, onTipsClickListener: CampaignMenuClickHandler, allBindingListener: CampaignFragmentHolder) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null list shows no tiles, because getItemCount falls back to 0.
     */
    var menus: List<CampaignTopMenu>? = null
    /**
     * Counts distinct bound positions, so rebinding one tile does not move it toward the total.
     */
    var boundCount = 0
    private val boundPositions = mutableSetOf<Int>()
    val onMenuClick: (Any?) -> Unit = onClickListener
    val onTipsClick: (Any?) -> Unit = onTipsClickListener
    val allBindingListener = allBindingListener

    override fun getItemCount() = menus?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val menu = menus?.get(position)
        menu?.let {
            val holder = holder as CampaignMenuViewHolder
            val enabled = it.enabled
            val img = holder.comingSoonImage
            val tips = holder.tipsLayout
            val second = holder.subtitleText
            val first = holder.titleText
            // Both branches set all four views, because a recycled holder keeps the visibility of
            // the tile it last showed.
            when (enabled) {
                // enabled = true
                true -> {first.visibility = View.VISIBLE; second.visibility = View.VISIBLE; img.visibility = View.GONE; tips.visibility = View.VISIBLE}
                // enabled = false, disable
                false -> {first.visibility = View.GONE; second.visibility = View.GONE; img.visibility = View.VISIBLE; tips.visibility = View.GONE}
            }
            first.setTextColor(Color.BLACK)
            second.setTextColor(Color.BLACK)
            // The stroke is reset to white first, so a tile without attention does not keep a
            // stroke color from an earlier bind.
            holder.setStrokeColor("#FFFFFF")
            // Text
            first.text = it.first_line_title
            second.text = it.second_line_title
            val image = holder.characterImage
            // getIdentifier gives 0 when no drawable has that name, and the image is then cleared.
            val id = image.context.resources.getIdentifier(it.image_name, "drawable", image.context.packageName)
            if (id != 0) {
                image.setImageResource(id)
            } else {
                image.setImageDrawable(null)
            }
            val data = it.campaign_top_menu_data
            // The badge is hidden when the data object is missing or the count is 0 or less; a
            // count of 3 shows the text "3".
            if (data != null) {
                if (data.unread_count > 0) {
                    holder.unreadBadge.visibility = View.VISIBLE
                    holder.unreadLabel.text = data.unread_count.toString()
                } else {
                    holder.unreadBadge.visibility = View.GONE
                }
            } else {
                holder.unreadBadge.visibility = View.GONE
            }
            // Listener
            holder.menuItem.setOnClickListener(MenuClickListener(holder, it, 0))
            holder.tipsLayout.setOnClickListener(MenuClickListener(holder, it, 1))
            holder.fadeTimer?.cancel()
            val attention = it.attention
            if (attention != null) {
                // A null, empty or blank color falls back to #FF0000.
                val color = attention.color?.takeIf { color -> !color.isBlank() } ?: "#FF0000"
                holder.setStrokeColor(color)
                holder.fadeTimer = FadeOutTimer(it, holder, color).start()
            }
            // With 4 menus, binding positions 0, 1, 0, 2, 3 leaves the set at 1, 2, 2, 3 and 4
            // entries, so only the bind of position 3 fires the fragment calls.
            boundPositions.add(position)
            boundCount = boundPositions.size
            if (boundCount == menus!!.size) {
                val fragment = this.allBindingListener.fragment
                CampaignFragment.showContent(fragment)
                CampaignFragment.restartCarousel(fragment)
                // Clearing both lets a later full rebind, such as after a data change, fire the
                // fragment calls again.
                boundCount = 0
                boundPositions.clear()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.campaign_menu_item, parent, false)
        val click = onMenuClick
        val tips = onTipsClick
        return CampaignMenuViewHolder(view, click, tips)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as CampaignMenuViewHolder).fadeTimer?.cancel()
    }

}
