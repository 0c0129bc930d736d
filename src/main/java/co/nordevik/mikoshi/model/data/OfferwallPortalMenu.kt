/*
 * A Serializable menu item whose integer type code is turned into an enum entry on demand.
 */
package co.nordevik.mikoshi.model.data

import java.io.Serializable

data class OfferwallPortalMenu(
    val image_name: String,
    val offerwall_type: Int,
    val display_order: Int
) : Serializable {
    /**
     * Looked up again on every read, and null for unknown codes.
     */
    val offerwallMenuType
        get() = OfferwallMenuType.fromTypeNum(offerwall_type)
}
