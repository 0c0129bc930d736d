/*
 * Asks the server whether analysis is done and, if it is and no sync was recorded in the last
 * minute, calls postPurchaseLogs and then requests a sync. The outcome becomes one AnalysisStatus,
 * which is posted to the analyzer's status only when notifyResult is true. Every exit, including
 * the early returns and a caught exception, passes through the finally block, so the posted value
 * is whatever result held last.
 */
package app.viewmodel

import co.nordevik.mikoshi.model.data.AnalysisState
import co.nordevik.mikoshi.model.data.SyncRequest
import retrofit2.Response

class CheckAnalysisState2(
    private val analyzer: MallItemUrlViewModel,
    private val notifyResult: Boolean,
) {
    suspend operator fun invoke() {
        // Stays FAILURE unless a later branch changes it, so an unsuccessful response, a null
        // body, a failed sync request, a sync code other than 1 or an exception all post FAILURE.
        var result = AnalysisStatus.FAILURE
        val token = analyzer.sessionStore.token ?: ""
        try {
            val response: Response<AnalysisState> =
                analyzer.repository.service.getAnalysisState(token)
            if (response.isSuccessful) {
                val body: AnalysisState? = response.body()
                body?.let { analysisState: AnalysisState ->
                    if (analysisState.is_analyzed) {
                        val currentTime = System.currentTimeMillis()
                        // a new sync may be requested at most once a minute
                        if (currentTime < (analyzer.sessionStore.prefs.getLong(analyzer.sessionStore.lastSyncTimeKey, 0L) + 60000)) {
                            result = AnalysisStatus.IN_PROGRESS
                            // Returning here still runs the finally block, so IN_PROGRESS is
                            // posted.
                            return
                        } else {
                            analyzer.repository.service.postPurchaseLogs(token)
                            val secondResponse: Response<SyncRequest> =
                                analyzer.repository.service.getSyncRequest(token)
                            if (secondResponse.isSuccessful) {
                                secondResponse.body()?.let { syncRequest: SyncRequest ->
                                    val editor = analyzer.sessionStore.prefs.edit()
                                    // The timestamp is saved whenever the sync response has a
                                    // body, even when its code is not 1, so the one-minute limit
                                    // applies to that case too.
                                    editor.putLong(
                                        analyzer.sessionStore.lastSyncTimeKey,
                                        System.currentTimeMillis()
                                    )
                                    editor.apply()

                                    if (syncRequest.code == 1L) {
                                        result = AnalysisStatus.SUCCESS
                                    }
                                }
                            }
                        }
                    } else {
                        result = AnalysisStatus.NOT_ANALYSED
                        return
                    }
                }
            }
        } catch (e: Exception) {
            // the failure is reported through the result posted below
        } finally {
            // postValue can be called from a background thread and delivers the value on the main
            // thread.
            if (notifyResult) analyzer.status.postValue(result)
        }
    }
}
