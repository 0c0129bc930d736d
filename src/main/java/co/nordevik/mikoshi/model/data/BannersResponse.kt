/*
 * Wraps the list of Banner entries; the list may be empty.
 */
package co.nordevik.mikoshi.model.data

data class BannersResponse(
    var banners: List<Banner>
)
