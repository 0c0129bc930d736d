package app.viewmodel

import kotlinx.coroutines.delay

class TimeoutAction(private val viewModel: ContactPasscodeViewModel) {
    suspend operator fun invoke() {
        // The button is re-enabled after 30 seconds; cancelling the coroutine skips it.
        delay(30_000)
        viewModel.buttonEnabled.value = true
    }
}
