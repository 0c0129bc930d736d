// Stand-in for Compose-internal snapshot-state receivers (renamed in this decompile; no served package holds these names).
package state

interface StateTarget

open class StateTargetImpl : StateTarget {
    open fun accept(item: Any?) {
    }
}
