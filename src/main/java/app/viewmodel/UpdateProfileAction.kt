/*
 * Sends a profile update built from birth year, weight, and the gender and prefecture matched by
 * name, and reports progress on feedbackStatus. On success it calls saveFlag with
 * register_completed before posting Success. Failures post an Error with a resource id, or the
 * server message with its HTTP code.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.GenderType
import co.nordevik.mikoshi.model.data.PrefectureType
import co.nordevik.mikoshi.model.data.ProfileResponse
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.model.data.UpdateProfile
import com.google.gson.Gson
import java.net.UnknownHostException

class UpdateProfileAction(
    private val viewModel: SessionViewModel2,
    val birthYear: Int,
    val weight: Int,
    val genderName: String,
    val prefectureName: String
) {
    suspend operator fun invoke() {
        try {
            viewModel.feedbackStatus.value = Status.Loading

            // Find enum instances
            val genderType = GenderType.values().find { it.gender == genderName }
            val prefectureType = PrefectureType.values().find { it.prefecture == prefectureName }

            // Build request body
            val requestBody =
                UpdateProfile(
                    birthYear.toLong(),
                    weight.toLong(),
                    genderType?.id!!.toLong(),
                    prefectureType?.id!!.toLong()
                )

            // With no stored token, an empty string is sent.
            val accessToken = viewModel.userRepository.getAccessToken() ?: ""
            val response =
                viewModel.networkModule.service.updateProfile(accessToken, requestBody)

            if (response.isSuccessful) {
                (response.body() as ProfileResponse?)?.let {
                    // Mark registration as completed
                    viewModel.userRepository.saveFlag("register_completed")

                    viewModel.feedbackStatus.value = Status.Success(it)
                } ?: kotlin.run {
                    viewModel.feedbackStatus.value = Status.Error(R.string.response_body_invalid, null)
                }
            } else {
                response.errorBody()?.let {
                    // Resource id 0 makes the server's msg the shown text, passed together with
                    // response.code().
                    viewModel.feedbackStatus.value =
                        Status.Error(
                            0,
                            Gson().fromJson(
                                it.string(),
                                ErrorResponse::class.java
                            ).msg,
                            response.code()
                        )
                } ?: run {
                    viewModel.feedbackStatus.value = Status.Error(R.string.response_body_invalid, null)
                }
            }
        } catch (e: UnknownHostException) {
            viewModel.feedbackStatus.value = Status.Error(R.string.network_invalid, null)
        } catch (e: Exception) {
            viewModel.feedbackStatus.value = Status.Error(R.string.response_body_invalid, null)
        }
    }
}
