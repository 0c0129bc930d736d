/*
 * Adds a HomeViewModel call that hands the key straight to the repository's service.
 */
package app.viewmodel

suspend fun HomeViewModel.fetchByKey(key: String) =
    repository.service.fetchByKey(key)
