/*
 * Turns one of three kinds of list into RecyclerView rows: enquetes, news or offerwall portal
 * menus. The kind is fixed for each adapter instance by the viewType field. onCreateViewHolder
 * picks the holder and binding by that field, not by a per-position type. onBindViewHolder casts
 * the holder and the item at each position to the matching types, so items must hold only the
 * element type that the field selects. binderHandler is handed to news and portal bindings when
 * their rows are created, and is read when an enquete row is tapped.
 */
package app.campaign

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListItemEnqueteBinding
import app.databinding.ListItemNewsBinding
import app.databinding.ListItemOfferwallPortalMenuBinding
import app.ui.NewsFragmentHolder
import app.ui.OfferwallPortalFragmentHolder
import app.support.SupportUtils.Companion.remainingFromEpoch
import app.ui.ActionEnqueteListFragmentToEnqueteDetailFragment
import app.ui.EnqueteListFragmentHolder
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Enquete
import co.nordevik.mikoshi.model.data.News
import co.nordevik.mikoshi.model.data.OfferwallPortalMenu
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat
import java.util.Locale

// viewType: 0 = アンケート, 1 = ニュース, それ以外 = オファーウォールポータルメニュー
class HomeListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set once in a constructor and never changed, so every row of one adapter is of the same
     * kind.
     */
    val viewType: Int
    /**
     * Elements are cast by position in onBindViewHolder: Enquete when viewType is 0, News when 1,
     * OfferwallPortalMenu otherwise. A null list counts as zero rows for kinds other than 0.
     */
    var items: List<Any>? = null
    /**
     * Read as an EnqueteListFragmentHolder when an enquete row is tapped, and cast to
     * NewsFragmentHolder or OfferwallPortalFragmentHolder when news or portal rows are created.
     */
    var binderHandler: Any? = null

    /** The row handler that EnqueteListFragment sets after construction: binderHandler itself. */
    var handler: Any?
        get() = binderHandler
        set(value) { binderHandler = value }

    /**
     * Used for news and portal lists: the handler is stored now, and items stays null until it is
     * assigned.
     */
    constructor(binderHandler: Any?, viewType: Int) : super() {
        this.viewType = viewType
        this.binderHandler = binderHandler
    }

    /**
     * Used for the enquete list: kind 0 with an empty list and no handler, which is set later
     * through handler.
     */
    constructor() : super() {
        this.viewType = 0
        this.items = ArrayList<Any>()
    }

    override fun getItemCount(): Int {
        return when (viewType) {
            0 -> items!!.size
            else -> items?.size ?: 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (viewType) {
            0 -> {
                holder as EnqueteViewHolder
                val item = items!![position] as Enquete
                if (!item.image_url.isNullOrEmpty()) {
                    Glide.with(holder.binding.image.context)
                            .load(item.image_url)
                            .into(holder.binding.image)
                }
                holder.binding.title.text = item.title
                holder.binding.point.text = item.point.toString()
                // Remaining places are capacity minus respondents, with a null respondent count
                // taken as 0: a capacity of 100 with 40 respondents shows 60.
                holder.binding.capacity.text = (item.capacity - (item.num_respondents ?: 0L)).toString()
                // term and unit are the two parts of the remaining-time result for the end's epoch
                // seconds, which is computed once for each field.
                holder.binding.term.text = remainingFromEpoch(item.end.seconds).term
                holder.binding.unit.text = remainingFromEpoch(item.end.seconds).unit
                // The safe cast makes the click a no-op unless binderHandler is an
                // EnqueteListFragmentHolder; the tap opens the enquete's detail.
                holder.itemView.setOnClickListener {
                    (binderHandler as? EnqueteListFragmentHolder)?.fragment?.let { fragment ->
                        if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                            // navigate throws IllegalArgumentException when the current
                            // destination has no such action, for instance once the list is no
                            // longer the current destination; the exception is only printed.
                            try {
                                fragment.findNavController().navigate(ActionEnqueteListFragmentToEnqueteDetailFragment(item.id))
                            } catch (e: IllegalArgumentException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
            1 -> {
                holder as BindingViewHolder2
                // A null items list gives a null item, which clears the binding's news and skips
                // the header and body setup.
                val item = items?.get(position) as News?
                holder.binding.news = item

                if (item != null) {
                    // The day string is published_at read as ISO-8601 with a zone offset, then
                    // written as a Japanese date with weekday in the device's time zone. Any parse
                    // failure gives an empty string.
                    val curItemPublishedDateString = try {
                        val dt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX").parse(item.published_at)
                        SimpleDateFormat("yyyy年M月d日(E)", Locale.JAPAN).format(dt)
                    } catch (e: Exception) {
                        ""
                    }

                    // A date header appears on the first row and wherever the day differs from the
                    // previous row's, so rows of one day share a single header. If two
                    // neighbouring rows both fail to parse, both strings are empty and the second
                    // row hides its header.
                    if (position > 0) {
                        val prevItem = items?.get(position - 1) as News?
                        val prevItemPublishedDateString = try {
                            val dt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX").parse(prevItem?.published_at)
                            SimpleDateFormat("yyyy年M月d日(E)", Locale.JAPAN).format(dt)
                        } catch (e: Exception) {
                            ""
                        }

                        if (curItemPublishedDateString == prevItemPublishedDateString) {
                            holder.binding.titleView.visibility = View.GONE
                        } else {
                            holder.binding.titleView.visibility = View.VISIBLE
                            holder.binding.titleText = curItemPublishedDateString
                        }
                    } else {
                        holder.binding.titleView.visibility = View.VISIBLE
                        holder.binding.titleText = curItemPublishedDateString
                    }
                    holder.binding.bodyText = item.title
                }
                // The binding applies its plain fields only while dirty: mark them so, so that a
                // recycled row shows its own item.
                holder.binding.invalidateAll()
                // Applies the values at once, so the row is measured with this item's content
                // rather than waiting for the next frame.
                holder.binding.executePendingBindings()
            }
            else -> {
                with((holder as PurchaseSummaryHolder).binding) {
                    portalMenu = items?.get(position) as OfferwallPortalMenu?

                    portalMenu?.let {
                        val resources = iconView.context.resources
                        // The icon is looked up at runtime by image_name as a drawable in the
                        // app's package. getIdentifier returns 0 when no drawable has that name,
                        // and the icon is then left as it was.
                        val resourceId = resources.getIdentifier(it.image_name, "drawable", iconView.context.packageName)

                        if (resourceId != 0) iconView.setImageResource(resourceId)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Branches on the adapter's field rather than the viewType parameter, because
        // getItemViewType is not overridden and so always reports 0.
        return when (this.viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                val holder = ListItemEnqueteBinding.inflate(view, parent, false)
                EnqueteViewHolder(holder)
            }

            1 -> {
                val holder = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.list_item_news, parent, false
                ) as ListItemNewsBinding
                // binderHandler must be null or a NewsFragmentHolder here, or the cast throws
                // ClassCastException; the binding receives it as its action listener.
                holder.newsActionListener = (binderHandler as NewsFragmentHolder?)
                BindingViewHolder2(holder)
            }

            else -> {
                val holder = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.list_item_offerwall_portal_menu, parent, false
                ) as ListItemOfferwallPortalMenuBinding
                // Likewise, binderHandler must be null or an OfferwallPortalFragmentHolder here;
                // it becomes the binding's portalState.
                holder.portalState = (binderHandler as OfferwallPortalFragmentHolder?)
                PurchaseSummaryHolder(holder)
            }
        }
    }
}
