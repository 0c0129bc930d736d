package app.ui

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/** Runs when the in-app review flow ends; kind is the tag of the ReviewLaunchListener branch that launched it. */
class ReviewFlowCompleteListener(private val kind: Int) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        Log.d("ReviewFlow", "review flow $kind finished: ${task.isSuccessful}")
    }
}
