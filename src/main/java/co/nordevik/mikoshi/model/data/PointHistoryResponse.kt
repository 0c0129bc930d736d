/*
 * Pairs a list of point history entries with a Long next_cursor value.
 */
package co.nordevik.mikoshi.model.data

data class PointHistoryResponse(
    var point_histories: List<PointHistory>,
    var next_cursor: Long
)
