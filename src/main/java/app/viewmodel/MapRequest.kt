/*
 * Builds an OkHttp GET request for a map id with a custom User-Agent and sends it asynchronously.
 * MapRequestCallback reports the result back to the LinkedAccountViewModel.
 */
package app.viewmodel

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

class MapRequest(
    private val mapId: String,
    private val userAgent: String,
    private val handler: LinkedAccountViewModel
) {

    fun execute() {
        // Each execute builds a new client with 5-second connect, read and whole-call limits, so a
        // slow server fails within about 5 seconds.
        val client = OkHttpClient.Builder().apply {
            connectTimeout(5, TimeUnit.SECONDS)
            callTimeout(5, TimeUnit.SECONDS)
            readTimeout(5, TimeUnit.SECONDS)
        }.build()
        val url = "https://b6.im-apps.net/-/YOUR_APP_ID/map/$mapId"
        val request = Request.Builder().apply {
            url(url)
            header("User-Agent", userAgent)
        }.build()
        // enqueue returns at once, and the result arrives on an OkHttp worker thread.
        client.newCall(request).enqueue(MapRequestCallback(handler, userAgent, mapId))
    }
}
