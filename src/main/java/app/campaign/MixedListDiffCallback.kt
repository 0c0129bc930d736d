/*
 * Supplies DiffUtil with list sizes and item comparisons for several list screens, chosen by an
 * integer type. For types 0 to 8 the old list is read live from the adapter passed in, so the diff
 * must run before that adapter takes the new list held in items. The second constructor instead
 * compares two plain lists, with the old list in items and the new one in source. Each type casts
 * source to one adapter class and its entries to one model class, so a type that does not match
 * its adapter throws ClassCastException.
 */
package app.campaign

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import co.nordevik.mikoshi.model.data.Banner
import co.nordevik.mikoshi.model.data.Campaign
import co.nordevik.mikoshi.model.data.CampaignTopMenu
import co.nordevik.mikoshi.model.data.News
import co.nordevik.mikoshi.model.data.OfferwallPortalMenu
import co.nordevik.mikoshi.model.data.PointHistory
import co.nordevik.mikoshi.model.data.PointProgram
import co.nordevik.mikoshi.model.data.PurchaseHeader
import co.nordevik.mikoshi.model.data.PurchaseLogItemV2
import co.nordevik.mikoshi.model.data.PurchaseLogV2
import co.nordevik.mikoshi.model.data.ScheduleTodayHeader
import co.nordevik.mikoshi.model.data.ScheduleYearMonthHeader

class MixedListDiffCallback : DiffUtil.Callback {

    /**
     * Picks the branch in every override; the first constructor takes it from the caller and the
     * second fixes it at 9.
     */
    val type: Int
    // The adapter holding the other list for types 0..8, the new list for type 9
    val source: Any
    /**
     * Holds the new list for the first constructor and the old list for the second.
     */
    val items: List<*>

    /**
     * The old side is read from the adapter's current field on every call, so the adapter must not
     * take list until the diff is done.
     */
    constructor(adapter: RecyclerView.Adapter<*>, list: List<*>, type: Int) : super() {
        this.type = type
        source = adapter
        items = list
    }

    /**
     * Keeps both lists itself, so the result does not depend on any adapter's state.
     */
    constructor(oldList: List<*>, newList: List<*>) : super() {
        type = 9
        items = oldList
        source = newList
    }

    /**
     * Types 0 to 8 read the list the adapter still holds; type 9 reads items.
     */
    override fun getOldListSize(): Int {
        return when (type) {
            // requireNotNull throws IllegalArgumentException when the adapter has no list yet,
            // instead of reporting an old size of 0.
            0 -> requireNotNull((source as BannerCarouselAdapter).banners).size
            1 -> requireNotNull((source as CampaignMenuAdapter).menus).size
            2 -> requireNotNull((source as CampaignAdapter).campaigns).size
            3 -> requireNotNull((source as HomeListAdapter).items).size
            4 -> requireNotNull((source as HomeListAdapter).items).size
            5 -> requireNotNull((source as OrderDetailsAdapter).items).size
            6 -> requireNotNull((source as PointHistoryAdapter).items).size
            7 -> requireNotNull((source as SelectionAdapter).accounts).size
            // Type 8 is diffed while ScheduleAdapter still holds the old list and items is the new one.
            8 -> requireNotNull((source as ScheduleAdapter).items).size
            else -> items.size
        }
    }

    /**
     * Types 0 to 8 read items, the list the adapter is about to take.
     * Any type outside 0 to 8 needs source to be a List, otherwise the cast throws.
     */
    override fun getNewListSize(): Int {
        return when (type) {
            0 -> items.size
            1 -> items.size
            2 -> items.size
            3 -> items.size
            4 -> items.size
            5 -> items.size
            6 -> items.size
            7 -> items.size
            8 -> items.size
            else -> (source as List<*>).size
        }
    }

    /**
     * Supplies the identity rule for areItemsTheSame when type is 8 or outside 0 to 8, and the
     * content rule for areContentsTheSame outside 0 to 8.
     */
    fun isSameEntry(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return when (type) {
            // Both positions index items, so the result is true only when both entries are
            // ScheduleTodayHeader or both are ScheduleYearMonthHeader; any other entry gives
            // false.
            8 -> {
                (items[oldItemPosition] is ScheduleTodayHeader && items[newItemPosition] is ScheduleTodayHeader)
                        || ((items[oldItemPosition] is ScheduleYearMonthHeader) && (items[newItemPosition] is ScheduleYearMonthHeader))
            }
            else -> {
                // Old entries come from items and new ones from source, which matches the second
                // constructor.
                val newList = source as List<*>
                // Two headers match on equal year and month alone, whatever their other fields
                // hold. Two logs match on equal id. A header never matches a log.
                if ((items[oldItemPosition] is PurchaseHeader && newList[newItemPosition] is PurchaseHeader) && (((items[oldItemPosition] as PurchaseHeader).year == (newList[newItemPosition] as PurchaseHeader).year) && ((items[oldItemPosition] as PurchaseHeader).month == (newList[newItemPosition] as PurchaseHeader).month))) {
                    true
                } else {
                    (items[oldItemPosition] is PurchaseLogV2 && newList[newItemPosition] is PurchaseLogV2)
                            && ((items[oldItemPosition] as PurchaseLogV2).id == (newList[newItemPosition] as PurchaseLogV2).id)
                }
            }
        }
    }

    /**
     * Types 0 to 7 read the old position from the adapter's list and the new position from items,
     * and compare the listed fields. One differing field makes the pair unequal.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // For type 0, a banner whose image_url changed gives false, so DiffUtil treats it as
        // removed and re-inserted rather than changed.
        return when (type) {
            0 -> {
                val old = requireNotNull((source as BannerCarouselAdapter).banners)[oldItemPosition] as Banner
                val new = items[newItemPosition] as Banner
                old.name == new.name && old.type == new.type && old.url == new.url && old.image_url == new.image_url
            }
            1 -> {
                val old = requireNotNull((source as CampaignMenuAdapter).menus)[oldItemPosition] as CampaignTopMenu
                val new = items[newItemPosition] as CampaignTopMenu
                // Menus match on subtitle and type only, so a change to first_line_title or
                // image_name alone still counts as the same item.
                old.second_line_title == new.second_line_title && old.type == new.type
            }
            2 -> {
                val old = requireNotNull((source as CampaignAdapter).campaigns)[oldItemPosition] as Campaign
                val new = items[newItemPosition] as Campaign
                old.id == new.id && old.image_url == new.image_url && old.overview_image_url == new.overview_image_url
            }
            3 -> {
                val old = requireNotNull((source as HomeListAdapter).items)[oldItemPosition] as News
                val new = items[newItemPosition] as News
                old.id == new.id && old.published_at == new.published_at && old.title == new.title && old.text == new.text
            }
            4 -> {
                val old = requireNotNull((source as HomeListAdapter).items)[oldItemPosition] as OfferwallPortalMenu
                val new = items[newItemPosition] as OfferwallPortalMenu
                old.image_name == new.image_name && old.offerwall_type == new.offerwall_type && old.display_order == new.display_order
            }
            5 -> {
                val old = requireNotNull((source as OrderDetailsAdapter).items)[oldItemPosition] as PurchaseLogItemV2
                val new = items[newItemPosition] as PurchaseLogItemV2
                old.id == new.id && old.name == new.name
            }
            6 -> {
                val old = requireNotNull((source as PointHistoryAdapter).items)[oldItemPosition] as PointHistory
                val new = items[newItemPosition] as PointHistory
                // Every field, down to updated_at, takes part, so any edit to a history entry
                // makes it a different item.
                old.id == new.id && old.campaign_id == new.campaign_id && old.purchase_log_id == new.purchase_log_id && old.event_log_id == new.event_log_id && old.purchase_log_item_id == new.purchase_log_item_id && old.title == new.title && old.point == new.point && old.gift_code == new.gift_code && old.state == new.state && old.type == new.type && old.is_mail_sent == new.is_mail_sent && old.created_at == new.created_at && old.updated_at == new.updated_at
            }
            7 -> {
                val old = requireNotNull((source as SelectionAdapter).accounts)[oldItemPosition] as PointProgram
                val new = items[newItemPosition] as PointProgram
                old.code == new.code && old.name == new.name && old.is_enabled == new.is_enabled && old.exchange_fee == new.exchange_fee && old.required_point == new.required_point && old.exchange_for == new.exchange_for && old.time_to_issue == new.time_to_issue
            }
            8 -> {
                // An old position past the end of items throws IndexOutOfBoundsException inside
                // isSameEntry; the catch turns that into no match instead of ending the diff.
                try {
                    isSameEntry(oldItemPosition, newItemPosition)
                } catch (exception: IndexOutOfBoundsException) {
                    false
                }
            }
            else -> {
                isSameEntry(oldItemPosition, newItemPosition)
            }
        }
    }

    /**
     * DiffUtil calls this only for pairs that areItemsTheSame accepted, so most branches recheck a
     * key that was already matched there.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return when (type) {
            0 -> {
                (source as BannerCarouselAdapter).banners?.get(oldItemPosition)?.name == (items[newItemPosition] as Banner).name
            }
            1 -> {
                (source as CampaignMenuAdapter).menus?.get(oldItemPosition)?.second_line_title == (items[newItemPosition] as CampaignTopMenu).second_line_title
            }
            2 -> {
                // A null adapter list or a null old entry gives false instead of throwing.
                val campaign = (source as CampaignAdapter).campaigns?.get(oldItemPosition) as Campaign?
                campaign != null && campaign.id == (items[newItemPosition] as Campaign).id
            }
            3 -> {
                val news = (source as HomeListAdapter).items?.get(oldItemPosition) as News?
                news != null && news.id == (items[newItemPosition] as News).id
            }
            4 -> {
                ((source as HomeListAdapter).items?.get(oldItemPosition) as OfferwallPortalMenu?)?.image_name == (items[newItemPosition] as OfferwallPortalMenu).image_name
            }
            5 -> {
                val item = (source as OrderDetailsAdapter).items?.get(oldItemPosition) as PurchaseLogItemV2?
                item != null && item.id == (items[newItemPosition] as PurchaseLogItemV2).id
            }
            6 -> {
                val history = (source as PointHistoryAdapter).items?.get(oldItemPosition) as PointHistory?
                history != null && history.id == (items[newItemPosition] as PointHistory).id
            }
            7 -> {
                ((source as SelectionAdapter).accounts?.get(oldItemPosition) as PointProgram?)?.code == (items[newItemPosition] as PointProgram).code
            }
            // Compares with the model's equals. The !! throws NullPointerException when the
            // adapter's list is null.
            8 -> {
                (source as ScheduleAdapter).items!![oldItemPosition] == items[newItemPosition]
            }
            else -> {
                // Reuses the identity rule, so a matched header or log counts as unchanged even
                // when its other fields differ.
                isSameEntry(oldItemPosition, newItemPosition)
            }
        }

    }

}
