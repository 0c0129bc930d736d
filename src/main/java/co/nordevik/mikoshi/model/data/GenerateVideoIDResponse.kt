/*
 * Response carrying a single video id string, held as a read-only property.
 */
package co.nordevik.mikoshi.model.data

data class GenerateVideoIDResponse(
    val video_id: String
)
