// Stand-in for Compose-internal modifier-node chain types (renamed in this decompile; no served package holds these names).
package node

import drawing.DrawTarget

open class NodeChain {
    val children: MutableList<Any?> = ArrayList()
    open fun applyTarget(target: DrawTarget) {
    }
}

open class NodeDelegate {
    open fun applyTarget(target: DrawTarget) {
    }
}
