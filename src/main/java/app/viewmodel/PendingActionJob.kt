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
                    // Other actions are cleared before being published (the dispatcher that also ran
                    // here, `vm.dispatcher.dispatch()`, is not in the tree: README)
                    vm.settingsStore.clearPendingAction()
                    step.value = pending
                }
            }
        }
    }
}
