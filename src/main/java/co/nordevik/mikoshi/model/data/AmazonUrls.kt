/*
 * Ties an account id to a list of AmazonUrl entries, compared and hashed on both.
 */
package co.nordevik.mikoshi.model.data

data class AmazonUrls(
    val account_id: String,
    val urls: List<AmazonUrl>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AmazonUrls) return false
        if (account_id != other.account_id) return false
        if (urls != other.urls) return false
        return true
    }

    override fun hashCode(): Int {
        var result = account_id.hashCode()
        // A list hash folds in each AmazonUrl hash in order, and an empty list contributes 1.
        result = 31 * result + urls.hashCode()
        return result
    }

    override fun toString(): String {
        return "AmazonUrls(account_id=$account_id, urls=$urls)"
    }

}
