/*
 * Records the system id assigned to one generation of a work spec; being a data class, it compares
 * by value.
 */
package app.work

data class SystemIdInfo(
    @JvmField val workSpecId: String,
    @JvmField val generation: Int,
    @JvmField val systemId: Int
)
