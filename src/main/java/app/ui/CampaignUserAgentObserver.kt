/*
 * Starts a mapping request when a status emission carries a user ID. A non-success status or null
 * data is ignored. On success it reads a WebView's default user agent and launches MapRequest with
 * the ID, the user agent and the view model, on the view model's scope and dispatcher.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import android.webkit.WebView
import co.nordevik.mikoshi.model.data.ImUserId
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.fragment.CampaignFragment
import app.viewmodel.MapRequest

class CampaignUserAgentObserver(
    private val fragment: CampaignFragment
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val status = value as Status<*>?
        if (status !is Status.Success) {
            return
        }
        val imUserId = status.data as ImUserId?
        if (imUserId != null) {
            // A new WebView is created only to read its user agent string; requireContext throws
            // if the fragment is no longer attached.
            val userAgentString = WebView(fragment.requireContext()).settings.userAgentString
            val viewModel = fragment.viewModel
            val intimateMergerUserId = imUserId.intimate_merger_user_id
            val scope = viewModel.viewModelScope
            val mapRequest = MapRequest(intimateMergerUserId, userAgentString, viewModel)
            // Launching in viewModelScope ties the request to the view model, so it is cancelled
            // when the view model is cleared.
            scope.launch(viewModel.dispatcher) { mapRequest.execute() }
        }
    }
}
