/*
 * Pairs a name and integer value with a PurchaseCategories color.
 */
package co.nordevik.mikoshi.model.data

import co.nordevik.mikoshi.model.data.PurchaseCategories.Color

data class GraphDataItem(
    val name: String,
    val value: Int,
    val color: Color
)
