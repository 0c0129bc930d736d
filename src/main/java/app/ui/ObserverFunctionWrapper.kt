/*
 * Adapts a Kotlin function to a LiveData Observer and forwards each value to it. Equality and
 * hashing go by the wrapped function, so two wrappers around the same function count as one
 * observer whatever their kind.
 */
package app.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Every kind behaves the same; the tag only tells the variants apart.
class ObserverFunctionWrapper<T>(
    val kind: Int,
    private val function: Function1<T, Unit>
) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
