package app.databinding

/**
 * The row binding of list_item_point_history (PointHistoryItemBinding's base).
 */
typealias ListRowBinding = app.databinding.ItemRowBinding
