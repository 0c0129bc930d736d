package app.viewmodel

import co.nordevik.mikoshi.model.data.Status

class LoadStatusAction(private val viewModel: HomeViewModel2) {
    suspend operator fun invoke() {
        viewModel.actionStatus.value = Status.Loading
        val accountId = viewModel.localStore.getAccountId() ?: ""
        val result = viewModel.remoteRepository.service.deleteUser(accountId)
        // Network exceptions are not caught here; any failed response gives a bare error.
        if (!result.isSuccessful) {
            viewModel.actionStatus.value =
                Status.Error(0, "")
            return
        }
        // The local store is cleared only after a successful status response.
        viewModel.localStore.clear()
        viewModel.pointsSource.clearAll()
        viewModel.actionStatus.value = Status.Success(null)
    }
}
