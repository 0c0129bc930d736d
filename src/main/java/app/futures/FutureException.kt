package app.futures

class FutureException(message: String?, errorCode: Int, @Suppress("UNUSED_PARAMETER") procId: Int) :
    Throwable(message) {

    val errorCode: Int
        get() = field

    init {
        this.errorCode = errorCode
        // Throwable's constructor ran before errorCode was set, so the stack trace is captured here.
        fillInStackTrace()
    }

    /** Uses [message] only for [ERROR_CODE_INTERNAL_ERROR], a fixed message otherwise.  */
    constructor(message: String, errorCode: Int) : this(
        if (errorCode != ERROR_CODE_INTERNAL_ERROR) "Failure occurred while trying to finish a future." else message,
        errorCode,
        0
    ) {
    }

    /**
     * Throwable's constructor also calls this while errorCode is still 0, which matches the
     * cancelled code, so that first call captures nothing.
     */
    public override fun fillInStackTrace(): Throwable {
        synchronized(this) {
            // Only codes 3 and 4 reach super here; the other listed codes leave the stack trace
            // empty.
            when (errorCode) {
                // These codes skip capturing the stack trace.
                ERROR_CODE_CANCELLED, ERROR_CODE_RECYCLED, ERROR_CODE_UNSPECIFIED, ERROR_CODE_PROCESSING_ERROR ->
                    return this

                else -> {}
            }
            return super.fillInStackTrace()
        }
    }

    companion object {
        const val ERROR_CODE_INTERNAL_ERROR = 4

        const val ERROR_CODE_PROCESSING_ERROR = 3

        const val ERROR_CODE_RECYCLED = 1
        private const val ERROR_CODE_CANCELLED = 0
        private const val ERROR_CODE_UNSPECIFIED = 2
    }
}
