package app.datastore

import tasks.TaskScope

class TransformCoroutine(private val input: Any?, private val block: suspend (Any?) -> Any?) : suspend (TaskScope) -> Any? {

    /**
     * scope is ignored, and block always receives the captured input.
     */
    override suspend fun invoke(scope: TaskScope): Any? {
        return block(input)
    }

}
