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

    /**
     * The settings fetch starts once per instance, when the view model is created, and is
     * cancelled with viewModelScope.
     */
    init {
        viewModelScope.launch {
            val authToken = prefs.authToken()
            // Setting value requires the main thread, which viewModelScope's default dispatcher
            // provides.
            data.value = Status.Loading
            try {
                val response = client.service.getPoints(authToken ?: "")
                if (response.isSuccessful) {
                    val bodyResponse = response.body()
                    if (bodyResponse != null) {
                        // Settings are saved before Success is published, so observers reacting to
                        // Success read the new values from prefs.
                        // GET v1/users/me/points carries the balance only; it is saved like the rest of the settings.
                        prefs.saveInt(prefs.pointKey, bodyResponse.point.total.toInt())
                        // Success carries only the point value, not the whole user.
                        data.value = Status.Success(
                            bodyResponse.point.total
                        )
                    } else {
                        data.value = Status.Error(R.string.response_body_invalid, null)
                    }
                } else {
                    val errorBody = response.errorBody()
                    if (errorBody != null) {
                        // An error body that is not valid JSON throws here and is reported by the
                        // generic catch as response_body_invalid.
                        val error = Gson().fromJson(errorBody.string(), ErrorResponse::class.java)
                        data.value = Status.Error(0, error.msg, response.code())
                    } else {
                        data.value = Status.Error(R.string.response_body_invalid, null)
                    }
                }
            } catch (e: UnknownHostException) {
                // Only an unresolved host maps to network_invalid.
                data.value = Status.Error(R.string.network_invalid, null)
            } catch (e: Exception) {
                data.value = Status.Error(R.string.response_body_invalid, null)
            }
        }
    }
}
