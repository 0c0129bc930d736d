package app.keyinput

import android.view.KeyEvent
import app.coordinates.LayoutCoordinatesImpl
import app.coordinates.LayoutNodeData
import app.factory.LazyFactory
import app.factory.ModifierLocalConsumer
import app.factory.ModifierLocalProvider
import app.factory.ModifierLocalReadScope
import app.layout.CampaignListBindingBase
import app.layout.OnPlacedModifier
import app.node.LayoutNode
import app.node.LayoutNodeKey

class KeyInputModifier(
    val onKeyEvent: ((KeyEventWrapper) -> Boolean)?
) : ModifierLocalProvider<KeyInputModifier?>, ModifierLocalConsumer, OnPlacedModifier {
    var keyNode: LayoutNode? = null
    var parentHandler: KeyInputModifier? = null

    override val key: LazyFactory<KeyInputModifier?>
        get() = KeyInputLocal.modifierLocal
    override val value: KeyInputModifier
        get() = this

    var layoutNode: LayoutNodeData? = null

    override fun onModifierLocalsUpdated(scope: ModifierLocalReadScope) {
        // Detach from the previous node's owner first, so a handler moved to another node is not
        // left attached to the old owner.
        keyNode?.let { it.owner?.detachKeyInput(this) }
        keyNode = scope.read(LayoutNodeKey.modifierLocal)
        keyNode?.let { it.owner?.attachKeyInput(this) }

        parentHandler = scope.read(KeyInputLocal.modifierLocal)
    }

    fun dispatchKeyEvent(keyEvent: KeyEvent): Boolean {
        val consumed = onKeyEvent?.invoke(KeyEventWrapper(keyEvent))
        if (consumed == true) {
            // Event was consumed by this KeyInputModifier, don't send it to its parent KeyInputModifier.
            return true
        }

        // Unconsumed events bubble up the parentHandler chain; the topmost handler returns false
        // when nothing consumed it.
        return parentHandler?.dispatchKeyEvent(keyEvent) ?: false
    }

    fun dispatchPreKeyEvent(keyEvent: KeyEvent): Boolean {
        // Only ancestors are asked here, outermost deciding first; onKeyEvent is not invoked for
        // pre-key events.
        val isCancelled = parentHandler?.dispatchPreKeyEvent(keyEvent)

        if (isCancelled == true) {
            return true
        }

        return false
    }

    override fun onPlaced(coordinates: CampaignListBindingBase) {
        // Requires coordinates to be a LayoutCoordinatesImpl; any other type throws
        // ClassCastException.
        layoutNode = (coordinates as LayoutCoordinatesImpl).layoutNode
    }
}
