/*
 * Wraps a Kotlin Boolean function as a java.util.function.Predicate; both kind branches pass the
 * tested value to it unchanged.
 */
package app.ui

/**
 * 関数の結果を Predicate として返す。
 */
class FunctionPredicate(
    val kind: Int,
    val function: (Any?) -> Boolean
) : java.util.function.Predicate<Any> {
    override fun test(t: Any): Boolean {
        when (kind) {
            0 -> {
                return function(t)
            }
            else -> {
                return function(t)
            }
        }
    }
}
