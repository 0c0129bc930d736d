/*
 * Fetches the calendar provider list with the stored token and reports the outcome through the
 * view model's providersStatus. That status moves from Loading to either a Success holding the
 * parsed body or an Error.
 */
package app.viewmodel

import co.nordevik.mikoshi.model.data.Status

suspend fun CalendarProvidersLoad(viewModel: CalendarViewModel) {
    viewModel.providersStatus.value = Status.Loading
    val token = viewModel.preferences.getToken() ?: ""
    try {
        val response = viewModel.repository.service.getCalendarProviders(token)
        if (response.isSuccessful) {
            // The safe cast gives null both for an empty body and for a body of another type, and
            // both end in the invalid-body error.
            val providers = response.body() as? co.nordevik.mikoshi.model.data.CalendarProviders
            if (providers != null) {
                viewModel.providersStatus.value = Status.Success(providers)
            } else {
                viewModel.providersStatus.value = Status.Error(co.nordevik.mikoshi.R.string.response_body_invalid, null)
            }
        } else {
            val body = response.errorBody()
            if (body != null) {
                // Error JSON that does not parse makes Gson throw, and the generic catch turns
                // that into the invalid-body error.
                val error = com.google.gson.Gson().fromJson(
                    body.string(),
                    co.nordevik.mikoshi.model.data.ErrorResponse::class.java,
                )
                viewModel.providersStatus.value = Status.Error(0, error.msg)
            } else {
                viewModel.providersStatus.value = Status.Error(co.nordevik.mikoshi.R.string.response_body_invalid, null)
            }
        }
    } catch (e: java.net.UnknownHostException) {
        viewModel.providersStatus.value = Status.Error(co.nordevik.mikoshi.R.string.network_invalid, null)
    } catch (e: Exception) {
        viewModel.providersStatus.value = Status.Error(co.nordevik.mikoshi.R.string.response_body_invalid, null)
    }
}
