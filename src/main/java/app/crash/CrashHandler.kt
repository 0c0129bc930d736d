/*
 * Acts as a thread's uncaught-exception handler. Kind 0 passes the thread and throwable to d5_2.a
 * with the target cast to a handler, and any other kind reports through a CrashHandlerState.
 */
package app.crash

import com.chartboost.sdk.impl.d5_2
import com.moloco.sdk.internal.error.crash.CrashHandlerState
import kotlin.system.exitProcess

/** Forwards uncaught exceptions to the handler selected by [kind]. */
class CrashHandler(private val target: Any, private val kind: Int) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        // In the other branch, the throwable is passed on to the previous handler, and if there is
        // none the process exits with status 2.
        when (kind) { 0 -> d5_2.a(target as Thread.UncaughtExceptionHandler, thread, throwable)
else -> { val x = target as CrashHandlerState; val inner = x.crashHandler; inner.handleCrash(throwable); val delegate = x.previousHandler; if (delegate != null) delegate.uncaughtException(thread, throwable) else exitProcess(2) } }
    }
}
