/*
 * Carries one mutable flag, is_analyzed, which holders can change in place.
 */
package co.nordevik.mikoshi.model.data

data class AnalysisState(
    var is_analyzed: Boolean
)
