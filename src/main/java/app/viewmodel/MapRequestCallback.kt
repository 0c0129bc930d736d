/*
 * Receives the OkHttp result of a MapRequest and logs a linked event through the view model,
 * passing true only for a 2xx response.
 */
package app.viewmodel

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class MapRequestCallback(
    private val handler: LinkedAccountViewModel,
    private val userAgent: String,
    private val mapId: String
) :
    Callback {
    /**
     * Network failures and timeouts log false and save nothing.
     */
    override fun onFailure(call: Call, e: IOException) {
        handler.logLinkedImEvent(userAgent, mapId, false)
    }

    override fun onResponse(call: Call, response: Response) {
        // use closes the response on every path.
        response.use {
            if (response.isSuccessful) {
                with(handler.storage) {
                    // The linked flag is saved before the success event is logged.
                    saveBoolean(linkedImKey, true)
                }

                handler.logLinkedImEvent(userAgent, mapId, true)
            } else {
                handler.logLinkedImEvent(userAgent, mapId, false)
            }
        }
    }
}
