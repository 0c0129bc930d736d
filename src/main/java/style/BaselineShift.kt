/*
 * Immutable value holding one Float multiplier, with data-class equality and copy.
 */
package style

data class BaselineShift(
    val multiplier: Float,
) {
    companion object
}
