package listener

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.viewmodel.AccountViewModel2
import app.viewmodel.PostFcmTokenAction
import co.nordevik.mikoshi.view.fragment.CampaignFragment
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.launch

/**
 * FCM token fetched on the campaign screen (kind 0): a received token is posted to the API.
 */
class TaskCompleteListener(private val fragment: CampaignFragment, val kind: Int) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (!task.isSuccessful) return
        val token = task.result ?: return
        val vm = ViewModelProvider(fragment)[AccountViewModel2::class.java]
        vm.viewModelScope.launch { PostFcmTokenAction(vm, token).run() }
    }
}
