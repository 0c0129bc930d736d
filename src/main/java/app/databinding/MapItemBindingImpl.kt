package app.databinding

/**
 * The data binding that the mapper makes for list_item_schedule_event.
 */
typealias MapItemBindingImpl = app.databinding.ScheduleItemBinding2
