/*
 * Loads master providers and accounts concurrently with the session token and publishes one result
 * through loadingStatus, which goes from Loading to Success with a ProvidersAndAccounts or to
 * Error. The providers response is checked first, so when both fail only its error is shown.
 * Server messages come from an ErrorResponse body parsed with Gson. Network failures, missing
 * bodies and other failures map to fixed string resources.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.AccountsResponse
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.MasterProviders
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response

internal suspend fun HomeViewModel.loadProvidersAndAccounts() {
    loadingStatus.value = Status.Loading

    try {
        // The token is read on uiDispatcher, and a null token is sent as an empty string.
        val sessionToken = withContext(uiDispatcher) {
            preferences.getSessionToken()
        } ?: ""

        // awaitAll waits for both requests; if either throws, coroutineScope cancels the other and
        // the exception reaches the catches below.
        val responses = coroutineScope {
            // Launch both requests concurrently
            val providersDeferred = async { repository.service.getMasterProviders(sessionToken) }
            val accountsDeferred = async { repository.service.getAccounts(sessionToken) }

            // Wait for both responses
            listOf(providersDeferred, accountsDeferred).awaitAll()
        }
        // awaitAll returns a list of the common supertype, so these casts rely on the list order
        // being providers then accounts.
        @Suppress("UNCHECKED_CAST")
        val providersResponse = responses[0] as Response<MasterProviders>
        @Suppress("UNCHECKED_CAST")
        val accountsResponse = responses[1] as Response<AccountsResponse>

        // Process providers response
        if (!providersResponse.isSuccessful) {
            // Error parsing runs on ioDispatcher; a missing error body falls back to the
            // generic message.
            val errorResponse = withContext(ioDispatcher) {
                providersResponse.errorBody()?.let {
                    Gson().fromJson(it.string(), ErrorResponse::class.java)
                }
            } ?: run {
                loadingStatus.value = Status.Error(R.string.response_body_invalid, null)
                return
            }
            // Passes 0 in place of a string resource, with the server's msg as the text.
            loadingStatus.value = Status.Error(0, errorResponse.msg)
            return
        }

        // Process accounts response
        if (!accountsResponse.isSuccessful) {
            val errorResponse = withContext(ioDispatcher) {
                accountsResponse.errorBody()?.let {
                    Gson().fromJson(it.string(), ErrorResponse::class.java)
                }
            } ?: run {
                loadingStatus.value = Status.Error(R.string.response_body_invalid, null)
                return
            }
            loadingStatus.value = Status.Error(0, errorResponse.msg)
            return
        }

        val providersWrapper = providersResponse.body()
        val accountsWrapper = accountsResponse.body()

        // Both bodies must be present; a successful response with a null body is still reported as
        // an invalid body.
        if (providersWrapper != null && accountsWrapper != null) {
            loadingStatus.value = Status.Success(
                ProvidersAndAccounts(
                    providers = providersWrapper.providers,
                    accounts = accountsWrapper.accounts
                )
            )
        } else {
            loadingStatus.value = Status.Error(R.string.response_body_invalid, null)
        }

    } catch (e: UnknownHostException) {
        loadingStatus.value = Status.Error(R.string.network_invalid, null)
    } catch (e: HttpException) {
        // With no error body there is no message to parse, so the generic error is used.
        val errorBody = e.response()?.errorBody()
        if (errorBody == null) {
            loadingStatus.value = Status.Error(R.string.response_body_invalid, null)
            return
        }
        val errorResponse = withContext(ioDispatcher) {
            Gson().fromJson(errorBody.string(), ErrorResponse::class.java)
        }
        loadingStatus.value = Status.Error(0, errorResponse.msg)
    } catch (e: Exception) {
        // This also catches a Gson parse failure from the error handling inside the try block.
        loadingStatus.value = Status.Error(R.string.response_body_invalid, null)
    }
}
