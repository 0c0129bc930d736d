/*
 * Groups a year and month with a total and a mutable item list.
 */
package co.nordevik.mikoshi.model.data

data class GraphData(
    val year: Int,
    val month: Int,
    val total: Int,
    val items: MutableList<GraphDataItem>
)
