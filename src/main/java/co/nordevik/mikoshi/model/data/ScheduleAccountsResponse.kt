package co.nordevik.mikoshi.model.data

/**
 * All three lists are non-null types, so a null list fails construction.
 */
data class ScheduleAccountsResponse (
    var events: List<Event>,
    var calendar_accounts: List<ScheduleCalendarAccount>,
    var todos: List<Todos>
)
