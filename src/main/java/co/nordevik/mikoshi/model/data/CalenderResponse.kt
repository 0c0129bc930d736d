/*
 * Holds exactly one Calendar as its only mutable property, with generated equals, hashCode and
 * copy.
 */
package co.nordevik.mikoshi.model.data

data class CalenderResponse(
                var calendar: Calendar
        )
