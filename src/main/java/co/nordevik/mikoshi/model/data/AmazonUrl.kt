/*
 * Pairs a numeric id with a URL string, compared and hashed on both.
 */
package co.nordevik.mikoshi.model.data

data class AmazonUrl(
    val id: Int,
    val url: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AmazonUrl) return false
        if (id != other.id) return false
        if (url != other.url) return false
        return true
    }

    override fun hashCode(): Int {
        // An Int hashes to itself, so id 5 gives 31 × 5 + url hash, that is 155 + url hash.
        var result = id.hashCode()
        result = 31 * result + url.hashCode()
        return result
    }

    override fun toString(): String {
        return "AmazonUrl(id=$id, url=$url)"
    }


}
