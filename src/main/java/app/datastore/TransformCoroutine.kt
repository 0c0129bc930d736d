/*
 * Binds an input to a transform block; invoking it with any scope returns the block's result for
 * that input.
 */
package app.datastore

import kotlinx.coroutines.CoroutineScope

class TransformCoroutine(private val input: Any?, private val block: suspend (Any?) -> Any?) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return block(input)
    }

}
