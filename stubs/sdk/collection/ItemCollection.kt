// Stand-in for a Compose-internal collection type (renamed in this decompile; no served package holds this name).
package collection

interface ItemCollection {
    fun iterator(): Any
}
