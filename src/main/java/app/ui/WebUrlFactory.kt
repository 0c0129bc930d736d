/*
 * Wraps a URL in CampaignToWebViewDirections, callable from Java as a static method.
 */
package app.ui

object WebUrlFactory {
    @JvmStatic
    fun createRequest(url: String): CampaignToWebViewDirections {
        return CampaignToWebViewDirections(url)
    }
}
