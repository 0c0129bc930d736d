// Stand-ins for Compose UI internals that the bundled KeyInputModifier fragment reads (the node coordinator behind a
// LayoutCoordinates and the layout node it belongs to; internal in the library).
package app.coordinates

import androidx.compose.ui.layout.LayoutCoordinates

open class LayoutNodeData

abstract class LayoutCoordinatesImpl : LayoutCoordinates {
    abstract val layoutNode: LayoutNodeData?
}
