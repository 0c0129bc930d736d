package app.viewmodel

/**
 * Outcome of a purchase-log sync request (CheckAnalysisState2), shown by StartupResultHandler.
 * IN_PROGRESS: a sync was already requested within the last minute.
 */
enum class AnalysisStatus {
    SUCCESS,
    FAILURE,
    IN_PROGRESS,
    NOT_ANALYSED,
}
