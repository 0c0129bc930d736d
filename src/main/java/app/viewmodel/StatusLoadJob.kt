/*
 * Requests a passcode for one recipient and reports through passcodeResult. It marks the request
 * started, sets Loading, asks for the passcode, then hands the result to handlePasscodeResult. Any
 * exception from the request or the handling goes through handleFailure.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Status
import java.net.UnknownHostException

suspend fun loadPasscodeStatus(viewStatus: ContactPasscodeViewModel, recipient: String) {
    viewStatus.startPasscodeRequest()
    viewStatus.passcodeResult.value = Status.Loading

    try {
        val result = viewStatus.requestPasscodeIssue(recipient)
        // The nested catch sends failures while handling the result through the same mapping as
        // request failures.
        try {
            viewStatus.handlePasscodeResult(result)
        } catch (e: Exception) {
            handleFailure(viewStatus, e)
        }
    } catch (e: Exception) {
        handleFailure(viewStatus, e)
    }
}

/**
 * Maps an exception to a user-facing error. UnknownHostException gives network_invalid, and
 * everything else gives response_body_invalid.
 */
private fun handleFailure(viewStatus: ContactPasscodeViewModel, e: Exception) {
    when (e) {
        is UnknownHostException -> {
            viewStatus.passcodeResult.value = Status.Error(R.string.network_invalid, null)
        }

        else -> {
            viewStatus.passcodeResult.value = Status.Error(R.string.response_body_invalid, null)
        }
    }
}
