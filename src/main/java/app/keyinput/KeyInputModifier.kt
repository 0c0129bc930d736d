/*
 * Links key handlers into a chain: each KeyInputModifier provides itself under KeyInputLocal, so
 * the nearest enclosing one becomes its parentHandler. When modifier locals change, it moves its
 * registration from the old key node's owner to the new one. dispatchKeyEvent tries its own
 * handler and then climbs to the parents. dispatchPreKeyEvent asks only the parents. onPlaced
 * records the layout node from the placed coordinates.
 */
package app.keyinput

import android.view.KeyEvent
import app.coordinates.LayoutCoordinatesImpl
import app.coordinates.LayoutNodeData
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.OnPlacedModifier
import androidx.compose.ui.modifier.ModifierLocalConsumer
import androidx.compose.ui.modifier.ModifierLocalProvider
import androidx.compose.ui.modifier.ModifierLocalReadScope
import androidx.compose.ui.modifier.ProvidableModifierLocal
import app.node.LayoutNode
import app.node.LayoutNodeKey

class KeyInputModifier(
    val onKeyEvent: ((KeyEventWrapper) -> Boolean)?
) : ModifierLocalProvider<KeyInputModifier?>, ModifierLocalConsumer, OnPlacedModifier {
    var keyNode: LayoutNode? = null
    var parentHandler: KeyInputModifier? = null

    override val key: ProvidableModifierLocal<KeyInputModifier?>
        get() = KeyInputLocal.modifierLocal
    override val value: KeyInputModifier
        get() = this

    var layoutNode: LayoutNodeData? = null

    /**
     * Detaching before keyNode is reassigned means the old owner no longer has this modifier
     * attached when it moves to another node; a null node or owner skips either step.
     */
    override fun onModifierLocalsUpdated(scope: ModifierLocalReadScope) {
        keyNode?.let { it.owner?.detachKeyInput(this) }
        keyNode = with(scope) { LayoutNodeKey.modifierLocal.current }
        keyNode?.let { it.owner?.attachKeyInput(this) }

        // Null when no enclosing KeyInputModifier exists, which ends both dispatch chains at this
        // modifier.
        parentHandler = with(scope) { KeyInputLocal.modifierLocal.current }
    }

    /**
     * If onKeyEvent is null or returns false, the same event climbs to the parent; the result is
     * false only when no handler up the chain returns true.
     */
    fun dispatchKeyEvent(keyEvent: KeyEvent): Boolean {
        val consumed = onKeyEvent?.invoke(KeyEventWrapper(keyEvent))
        if (consumed == true) {
            // Event was consumed by this KeyInputModifier, don't send it to its parent KeyInputModifier.
            return true
        }

        return parentHandler?.dispatchKeyEvent(keyEvent) ?: false
    }

    /**
     * Only ancestors are asked; at the root parentHandler is null, so the result is false.
     */
    fun dispatchPreKeyEvent(keyEvent: KeyEvent): Boolean {
        val isCancelled = parentHandler?.dispatchPreKeyEvent(keyEvent)

        if (isCancelled == true) {
            return true
        }

        return false
    }

    /**
     * The cast throws ClassCastException for coordinates that are not LayoutCoordinatesImpl.
     */
    override fun onPlaced(coordinates: LayoutCoordinates) {
        layoutNode = (coordinates as LayoutCoordinatesImpl).layoutNode
    }
}
