/*
 * Calls the fragment's exchange request at once and then every 60 seconds, looping until its
 * coroutine is cancelled.
 */
package app.ui

import co.nordevik.mikoshi.view.fragment.ExchangeDotmoneyFragment
import kotlinx.coroutines.delay

class ExchangeDotmoneyPoller(private val fragment: ExchangeDotmoneyFragment) {
    suspend fun poll() {
        while (true) {
            fragment.requestExchange()
            delay(60_000)
        }
    }
}
