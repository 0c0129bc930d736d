/*
 * Wraps a Kotlin (Any?) -> Boolean lambda as a java.util.function.Predicate, tagged with an
 * integer kind. test passes its argument to the lambda and returns the lambda's answer. kind only
 * picks a branch of the when, and every branch does the same thing, so the result never depends on
 * kind.
 */
package app.campaign

import java.util.function.Predicate

class FilterPredicate(
    val kind: Int,
    val function: (Any?) -> Boolean
) : Predicate<Any?> {

    /**
     * For any kind, test(x) returns exactly function(x). For example, kind 3 or kind 99 with { it
     * != null } both give false for null.
     */
    override fun test(any: Any?): Boolean {
        val i: Int = this.kind
        val function: (Any?) -> Boolean = this.function
        when (i) {
            // The cast to Boolean cannot fail, because the lambda's declared return type is
            // already Boolean.
            0 -> return function.invoke(any) as Boolean
            1 -> return function.invoke(any) as Boolean
            2 -> return function.invoke(any) as Boolean
            3 -> return function.invoke(any) as Boolean
            4 -> return function.invoke(any) as Boolean
            5 -> return function.invoke(any) as Boolean
            6 -> {
                return function.invoke(any) as Boolean
            }
            7 -> {
                return function.invoke(any) as Boolean
            }
            8 -> {
                return function.invoke(any) as Boolean
            }
            9 -> {
                return function.invoke(any) as Boolean
            }
            10 -> {
                return function.invoke(any) as Boolean
            }
            11 -> {
                return function.invoke(any) as Boolean
            }
            12 -> return function.invoke(any) as Boolean
            13 -> {
                return function.invoke(any) as Boolean
            }
            14 -> {
                return function.invoke(any) as Boolean
            }
            15 -> {
                return function.invoke(any) as Boolean
            }
            16 -> {
                return function.invoke(any) as Boolean
            }
            17 -> {
                return function.invoke(any) as Boolean
            }
            18 -> {
                return function.invoke(any) as Boolean
            }
            19 -> {
                return function.invoke(any) as Boolean
            }
            20 -> {
                return function.invoke(any) as Boolean
            }
            21 -> {
                return function.invoke(any) as Boolean
            }
            22 -> {
                return function.invoke(any) as Boolean
            }
            23 -> {
                return function.invoke(any) as Boolean
            }
            24 -> {
                return function.invoke(any) as Boolean
            }
            25 -> {
                return function.invoke(any) as Boolean
            }
            26 -> {
                return function.invoke(any) as Boolean
            }
            27 -> {
                return function.invoke(any) as Boolean
            }
            28 -> {
                return function.invoke(any) as Boolean
            }
            else -> {
                // Negative kinds and kinds above 28 arrive here and behave like all the others.
                return function.invoke(any) as Boolean
            }
        }
    }
}
