package co.nordevik.mikoshi.model.data

/**
 * Covariant T with Nothing lets Loading, Refreshing and Error fit any Status<T>.
 */
sealed class Status<out T> {
    data class Success<out T>(val data: T) : Status<T>()
    object Loading : Status<Nothing>()
    object Refreshing : Status<Nothing>()
    /**
     * errorCode defaults to null when only a resource id and message are given.
     * message defaults to null too, when only a resource id is given.
     */
    data class Error(val resourceId: Int, val message: String? = null, val errorCode: Int? = null) : Status<Nothing>()
}
