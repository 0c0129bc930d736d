/*
 * Holds a list of News items together with a next_cursor number.
 */
package co.nordevik.mikoshi.model.data

data class NewsResponse(var news: List<News>, var next_cursor: Long) {
}
