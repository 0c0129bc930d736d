/*
 * Groups an unread count with optional per-provider URL lists and an optional list of offerwall
 * portal menus, and is Java-serializable. Equality, hashing and the string form each walk all
 * eleven fields in declaration order, so a field added to the constructor takes part in them only
 * if it is added to all three methods.
 */
package co.nordevik.mikoshi.model.data

import java.io.Serializable

/**
 * Serializing an instance needs each non-null field value to be serializable as well.
 */
data class AdditionalData(
    val unread_count: Int,
    val gmor_url_list: GmorUrls?,
    val skyflag_url_list: SkyflagUrls?,
    val intimate_marger_url_list: ImUrls?,
    val smaad_url_list: SmaadUrls?,
    val appdriver_ow_url_list: AppDriverUrls?,
    val cpxr_url_list: CPXRUrl?,
    val my_chips_url_list: MyChipsUrls?,
    val game_url_list: GamesUrls?,
    val mall_url_list: MallUrls?,
    var offerwall_portal_menus: List<OfferwallPortalMenu>?
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdditionalData) return false
        if (unread_count != other.unread_count) return false
        // Each nullable field uses ==, so two nulls match and a null never matches a non-null
        // value.
        if (gmor_url_list != other.gmor_url_list) return false
        if (skyflag_url_list != other.skyflag_url_list) return false
        if (intimate_marger_url_list != other.intimate_marger_url_list) return false
        if (smaad_url_list != other.smaad_url_list) return false
        if (appdriver_ow_url_list != other.appdriver_ow_url_list) return false
        if (cpxr_url_list != other.cpxr_url_list) return false
        if (my_chips_url_list != other.my_chips_url_list) return false
        if (game_url_list != other.game_url_list) return false
        if (mall_url_list != other.mall_url_list) return false
        if (offerwall_portal_menus != other.offerwall_portal_menus) return false
        return true
    }

    override fun hashCode(): Int {
        // An Int hashes to its own value, so an unread_count of 3 starts result at 3.
        var result = unread_count.hashCode()
        // A null field contributes 0 but the running result is still multiplied by 31, so each
        // field's position affects the hash.
        result = 31 * result + (gmor_url_list?.hashCode() ?: 0)
        result = 31 * result + (skyflag_url_list?.hashCode() ?: 0)
        result = 31 * result + (intimate_marger_url_list?.hashCode() ?: 0)
        result = 31 * result + (smaad_url_list?.hashCode() ?: 0)
        result = 31 * result + (appdriver_ow_url_list?.hashCode() ?: 0)
        result = 31 * result + (cpxr_url_list?.hashCode() ?: 0)
        result = 31 * result + (my_chips_url_list?.hashCode() ?: 0)
        result = 31 * result + (game_url_list?.hashCode() ?: 0)
        result = 31 * result + (mall_url_list?.hashCode() ?: 0)
        // offerwall_portal_menus is a var, so reassigning it after the object is stored in a
        // hash-based collection changes this value.
        result = 31 * result + (offerwall_portal_menus?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AdditionalData(unread_count=$unread_count, gmor_url_list=$gmor_url_list, skyflag_url_list=$skyflag_url_list, intimate_marger_url_list=$intimate_marger_url_list, smaad_url_list=$smaad_url_list, appdriver_ow_url_list=$appdriver_ow_url_list, cpxr_url_list=$cpxr_url_list, my_chips_url_list=$my_chips_url_list, game_url_list=$game_url_list, mall_url_list=$mall_url_list, offerwall_portal_menus=$offerwall_portal_menus)"
    }


}
