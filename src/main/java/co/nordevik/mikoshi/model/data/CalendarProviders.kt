/*
 * Wraps a list of providers; @Keep stops code shrinkers from removing or renaming this class.
 */
package co.nordevik.mikoshi.model.data

import androidx.annotation.Keep

@Keep
data class CalendarProviders (
        var calendar_providers: List<Provider>
): Providers()
