/*
 * Holds a video id and its hashed form, compared and hashed on both.
 */
package co.nordevik.mikoshi.model.data

data class AddVideoRewardParams(
    val video_id: String,
    val hashed_video_id: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddVideoRewardParams) return false
        if (video_id != other.video_id) return false
        if (hashed_video_id != other.hashed_video_id) return false
        return true
    }

    override fun hashCode(): Int {
        // With video_id "a" (hash 97) and hashed_video_id "b" (hash 98) the result is 31 × 97 + 98
        // = 3105, while the swapped pair gives 3135.
        var result = video_id.hashCode()
        result = 31 * result + hashed_video_id.hashCode()
        return result
    }

    override fun toString(): String {
        return "AddVideoRewardParams(video_id=$video_id, hashed_video_id=$hashed_video_id)"
    }
}
