/*
 * Loads the user profile with the stored access token and reports each step on statusLiveData:
 * Loading first, then Success with the profile or an Error. All updates use postValue, so the
 * coroutine may run on any thread. A failed response is decoded into the server's message and HTTP
 * code. A missing body, a missing or unreadable error body, or any other exception becomes
 * response_body_invalid, and an unknown host becomes network_invalid.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

class ProfileLoadCoroutine(private val viewModel: StatusViewModel) {
    suspend operator fun invoke() { with(viewModel) {

        statusLiveData.postValue(Status.Loading)

        val token = repository.getAccessToken()
        try {
            // APIリスエスト
            val response = viewModel.apiRepository.service.getProfile(token?: "")
            if (response.isSuccessful) {
                // A successful response with a null body counts as an error, not as an empty
                // profile.
                response.body()?.let { result ->
                    statusLiveData.postValue(Status.Success(result.profile))
                } ?: run {
                    // STOPSHIP リリース時にエラーメッセージを修正
                    statusLiveData.postValue(Status.Error(R.string.response_body_invalid, null))
                }
            } else {
                response.errorBody()?.let {
                    val gson = Gson()
                    val errorResponse: ErrorResponse =
                        gson.fromJson(it.string(), ErrorResponse::class.java)
                    // エラーメッセージを変換して送出
                    statusLiveData.postValue(
                        Status.Error(
                            0,
                            errorResponse.msg,
                            response.raw().code
                        )
                    )
                } ?: run {
                    // STOPSHIP エラーメッセージを修正
                    statusLiveData.postValue(Status.Error(R.string.response_body_invalid, null))
                }
            }
        } catch (e: UnknownHostException) {
            statusLiveData.postValue(Status.Error(R.string.network_invalid, null))
        } catch (e: Exception) {
            // STOPSHIP エラーメッセージを修正
            statusLiveData.postValue(Status.Error(R.string.response_body_invalid, null))
        }
    }}
}
