/*
 * Carries one read-only flag, is_enable_to_watch, fixed when the object is built.
 */
package co.nordevik.mikoshi.model.data

data class AppOpenViewStat(
    val is_enable_to_watch: Boolean
)
