// Stand-in for a Compose-internal input tracker (renamed in this decompile; no served package holds this name).
package tracking

open class InputTracker {
    open fun refresh() {
    }
}
