// Stand-in for a Compose-internal layout node (renamed in this decompile; no served package holds this name).
package layout

open class UiNode
