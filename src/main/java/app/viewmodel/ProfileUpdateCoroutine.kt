/*
 * Sends a profile update and reports it on resultLiveData through postValue: Loading, then Success
 * with the whole response body or an Error. userId goes into birth_year and age into birth_month,
 * and the gender and prefecture strings are mapped to enum entries whose ids are sent, all widened
 * to Long. Errors are handled as in ProfileLoadCoroutine: the server message and HTTP code when an
 * error body exists, network_invalid for an unknown host, and response_body_invalid otherwise.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.GenderType
import co.nordevik.mikoshi.model.data.PrefectureType
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.model.data.UpdateProfile
import com.google.gson.Gson
import java.net.UnknownHostException

class ProfileUpdateCoroutine(
    private val viewModel: StatusViewModel,
    private val userId: Int,
    private val age: Int,
    private val gender: String,
    private val prefecture: String
    ) {
    suspend operator fun invoke() { with(viewModel) {

        try {
            resultLiveData.postValue(Status.Loading)

            // A string that matches no entry yields null, and the !! in the request then throws
            // NullPointerException before anything is sent. An unknown gender or prefecture
            // therefore ends as response_body_invalid.
            val genderObj = GenderType.values().firstOrNull { it.gender == gender }
            val prefectureObj = PrefectureType.values().firstOrNull { it.prefecture == prefecture }
            // APIリスエスト
            val response = viewModel.apiRepository.service.updateProfile(
                repository.getAccessToken()?: "",
                UpdateProfile(birth_year = userId.toLong(),
                    birth_month = age.toLong(),
                    gender = genderObj!!.id.toLong(),
                    prefecture = prefectureObj!!.id.toLong()))
            if (response.isSuccessful) {
                response.body()?.let { result ->
                    resultLiveData.postValue(Status.Success(result))
                } ?: run {
                    resultLiveData.postValue(Status.Error(R.string.response_body_invalid, null))
                }
            } else {
                response.errorBody()?.let {
                    val gson = Gson()
                    val errorResponse: ErrorResponse =
                        gson.fromJson(it.string(), ErrorResponse::class.java)
                    // エラーメッセージを変換して送出
                    resultLiveData.postValue(
                        Status.Error(
                            0,
                            errorResponse.msg,
                            response.raw().code
                        )
                    )
                } ?: run {
                    // STOPSHIP エラーメッセージを修正
                    resultLiveData.postValue(Status.Error(R.string.response_body_invalid, null))
                }
            }
        } catch (e: UnknownHostException) {
            resultLiveData.postValue(Status.Error(R.string.network_invalid, null))
        } catch (e: Exception) {
            // STOPSHIP エラーメッセージを修正
            resultLiveData.postValue(Status.Error(R.string.response_body_invalid, null))
        }
    }}
}
