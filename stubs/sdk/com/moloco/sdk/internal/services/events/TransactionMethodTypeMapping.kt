// Stand-in for the Moloco events store that ClearEventsContinuation resumes (decompiled under the name
// TransactionMethodTypeMapping); the Moloco SDK is not served here. clearEvents only, which needs SDK data.
package com.moloco.sdk.internal.services.events

class TransactionMethodTypeMapping {
    suspend fun clearEvents(time: Long, a: Any?, b: Any?): Any? = throw UnsupportedOperationException("stand-in")
}
