/*
 * Calls the home view model's service with the URL and returns its raw response.
 */
package app.viewmodel

suspend fun fetchByKey(
    ownerViewModel: HomeViewModel,
    url: String
): Any? {
    val response = ownerViewModel.repository.service.fetchByKey(url = url)
    return response
}
