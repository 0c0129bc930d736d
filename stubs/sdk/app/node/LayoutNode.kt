// Stand-ins for Compose UI internals that the bundled KeyInputModifier fragment reads (androidx.compose.ui.node
// LayoutNode with its Owner, and the modifier local that provides the node; internal in the library). Members that
// the fragment calls only.
package app.node

import androidx.compose.ui.modifier.modifierLocalOf
import app.keyinput.KeyInputModifier

interface KeyInputOwner {
    fun attachKeyInput(modifier: KeyInputModifier)
    fun detachKeyInput(modifier: KeyInputModifier)
}

open class LayoutNode {
    open val owner: KeyInputOwner? = null
}

object LayoutNodeKey {
    val modifierLocal = modifierLocalOf<LayoutNode?> { null }
}
