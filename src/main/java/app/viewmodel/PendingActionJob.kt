package app.viewmodel

class PendingActionJob(private val viewModel: EmailAuthViewModel) {
    suspend fun run() {
        val vm = viewModel
        val step = vm.stepStatus
        val pending = vm.settingsStore.pendingAction()
        // Without a pending action, stepStatus is left unchanged.
        if (pending != null) {
            when (pending) {
                "register_completed", "reauth" -> {
                    step.value = pending
                }
                else -> {
                    // Other actions are cleared and dispatched before being published
                    vm.settingsStore.clearPendingAction()
                    vm.dispatcher.dispatch()
                    step.value = pending
                }
            }
        }
    }
}
