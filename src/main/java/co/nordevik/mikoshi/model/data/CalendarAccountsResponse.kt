/*
 * Pairs a list of calendar accounts with a single boolean is_upper_limit flag in one value.
 */
package co.nordevik.mikoshi.model.data

data class CalendarAccountsResponse (
        var calendar_accounts: List<CalendarAccount>,
        var is_upper_limit: Boolean
)
