/*
 * Holds two nullable GraphData values, one for category and one for site.
 */
package app.viewmodel

import co.nordevik.mikoshi.model.data.GraphData

data class GraphDataAre(
    val graphCategory: GraphData?,
    val graphSite: GraphData?
)
