/*
 * Handles the status of loading the points exchange list for the point program selection screen.
 * Loading shows the progress container. Success hides it, stores the response items on the
 * fragment and then launches pointsExchangeCoroutine in the view model scope. Error hides it and
 * shows a non-cancelable dialog with the error text.
 */
package app.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import app.viewmodel.pointsExchangeCoroutine
import kotlinx.coroutines.launch
import co.nordevik.mikoshi.model.data.PointsExchangeListResponse
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.fragment.SelectPointProgramFragment

class SelectPointProgramStatusHandler(
    private val fragment: SelectPointProgramFragment
) : (Status<*>) -> Unit {

    override fun invoke(status: Status<*>) {
        when {
            status is Status.Loading -> {
                // The binding is force-unwrapped in every branch, so it must be non-null whenever
                // a status arrives.
                val binding = fragment.binding!!
                binding.progressContainer.setVisibility(View.VISIBLE)
            }
            status is Status.Success -> {
                val binding = fragment.binding!!
                binding.progressContainer.setVisibility(View.GONE)
                // The data is cast without a check, so a Success carrying null or another type
                // throws here, before the next coroutine is launched.
                fragment.items = (status.data as PointsExchangeListResponse).items
                val viewModel = fragment.viewModel
                // The items are stored first, so the fragment already holds the list when the
                // coroutine starts.
                viewModel.viewModelScope.launch { viewModel.pointsExchangeCoroutine() }
            }
            status is Status.Error -> {
                val binding = fragment.binding!!
                binding.progressContainer.setVisibility(View.GONE)
                AlertDialog.Builder(fragment.requireContext())
                    .setMessage(status.message ?: fragment.requireContext().getString(status.resourceId))
                    .setPositiveButton("OK", NoOpDialogClickListener(5))
                    .setCancelable(false)
                    .show()
            }
        }
    }
}
