/*
 * Checks SMS linkage for the stored email and publishes Loading, then one final Status, through
 * answers. An UnknownHostException maps to network_invalid. Other thrown errors, and a non-2xx
 * reply without an error body, map to the linkage-check error. A non-2xx reply with an error body
 * is parsed by Gson into ErrorResponse, and its msg is shown with resource id 0. Unlike the
 * subscription and answer jobs, this Error carries no HTTP code.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

suspend fun EnqueteLocalViewModel.checkSmsLinkage() {
    answers.value = Status.Loading
    val email = localStore.email() ?: ""
    val response = try {
        repository.service.getSmsLinkageCheck(email)
    } catch (e: UnknownHostException) {
        answers.value = Status.Error(R.string.network_invalid, null)
        return
    } catch (e: Exception) {
        answers.value = Status.Error(R.string.sms_linkage_error_check_linkage, null)
        return
    }

    try {
        if (response.isSuccessful) {
            val body = response.body()
            // A 2xx with a null body ends as the check-linkage error.
            if (body != null) {
                answers.value = Status.Success(body)
            } else {
                answers.value = Status.Error(R.string.sms_linkage_error_check_linkage, null)
            }
        } else if (response.errorBody() != null) {
            // A parse failure here, or a null result, throws and lands in the generic catch below.
            val errorObj =
                Gson().fromJson(response.errorBody()!!.string(), ErrorResponse::class.java)
            answers.value = Status.Error(0, errorObj.msg)
        } else {
            answers.value = Status.Error(R.string.sms_linkage_error_check_linkage, null)

        }
    } catch (e: UnknownHostException) {
        answers.value = Status.Error(R.string.network_invalid, null)
    } catch (e: Exception) {
        answers.value = Status.Error(R.string.sms_linkage_error_check_linkage, null)
    }
}
