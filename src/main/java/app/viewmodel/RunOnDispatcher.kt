/*
 * Runs owner.fetchByKey(input) on owner.uiDispatcher and returns its result.
 */
package app.viewmodel

import kotlinx.coroutines.withContext

internal class RunOnDispatcher(
    private val owner: HomeViewModel,
    private val input: String,
) {
    suspend operator fun invoke() =
        withContext(owner.uiDispatcher) {
            owner.fetchByKey(input)
        }
}
