/*
 * Fetches the user's settings with the stored token as soon as the view model is created, copies
 * them into preferences and publishes the point balance on data. The init block launches in
 * viewModelScope on the main dispatcher, which allows each update to be set directly through
 * value. Data goes through Loading and then one Success or Error.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data2.ApiClient
import co.nordevik.mikoshi.App
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException
import kotlinx.coroutines.launch

class StartupViewModel(application: Application) : AndroidViewModel(application) {
    val client = ApiClient.getInstance()
    val prefs = (application as App).preferences
    // the point balance shown in the announcement (ExchangePointsStatusHandler); status is the exchange request
    val data = MutableLiveData<Status<*>?>()
    val status = MutableLiveData<Status<*>?>()

    init {
        viewModelScope.launch {
            // the fetch's status goes to data, which the exchange screen's handler shows the point from
            val status = data
            // The token is read before Loading and outside the try, so an exception from authToken
            // is not turned into an Error status.
            val authToken = prefs.authToken()
            status.value = Status.Loading
            try {
                // A null token is sent as an empty string.
                val response = client.service.getSettings(authToken ?: "")
                if (response.isSuccessful) {
                    val bodyResponse = response.body()
                    if (bodyResponse != null) {
                        // All fields are saved before Success is set, so an observer that reacts
                        // to Success can already read them from preferences.
                        with(prefs) {
                            saveString(
                                loginIdKey,
                                bodyResponse.user.login_id
                            )
                            saveInt(pointKey, bodyResponse.user.point.value)
                            saveStep(bodyResponse.user.step)
                            // app_lock is stored as an int: 1 for true and 0 for false.
                            val passcodeValue =
                                if (bodyResponse.user.app_lock) 1 else 0
                            saveInt(passcodeKey, passcodeValue)
                            // The mode values are stored exactly as the server sends them, without
                            // range checks.
                            saveInt(cameraKey, bodyResponse.user.face_mode)

                            saveInt(screenshotKey, bodyResponse.user.screenshot_mode)
                            saveInt(screenRecordingKey, bodyResponse.user.recording_mode)
                            saveInt(selfieKey, bodyResponse.user.filming_mode)
                        }
                        // Success carries only the point value. For example, a user whose
                        // point.value is 120 publishes Success(120).
                        status.value = Status.Success(
                            bodyResponse.user.point.value
                        )
                    } else {
                        status.value = Status.Error(R.string.response_body_invalid)
                    }
                } else {
                    val errorBody = response.errorBody()
                    if (errorBody != null) {
                        // A non-JSON error body makes fromJson throw, and the generic catch then
                        // reports response_body_invalid.
                        val error = Gson().fromJson(errorBody.string(), ErrorResponse::class.java)
                        status.value = Status.Error(0, error.msg, response.code())
                    } else {
                        status.value = Status.Error(R.string.response_body_invalid)
                    }
                }
            } catch (e: UnknownHostException) {
                status.value = Status.Error(R.string.network_invalid)
            } catch (e: Exception) {
                // Every other exception, including a parsing failure, is reported as
                // response_body_invalid.
                status.value = Status.Error(R.string.response_body_invalid)
            }
        }
    }
}
