/*
 * Wraps a list of purchase categories, each carrying an id, name, sort key and color.
 */
package co.nordevik.mikoshi.model.data

/**
 * 取引カテゴリのgetterに使用するクラス
 */
data class PurchaseCategories (
    val categories: List<PurchaseCategory>
) {
    /**
     * Stores each RGBA channel as a separate integer.
     */
    data class Color (
        val red: Int,
        val green: Int,
        val blue: Int,
        val alpha: Int
    )

    data class PurchaseCategory (
        val id: Int,
        val name: String,
        val sort_key: Int,
        val color: Color
    )
}
