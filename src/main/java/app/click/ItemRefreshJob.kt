package app.click

import android.content.Intent
import android.net.Uri

import co.nordevik.mikoshi.view.MainActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ItemRefreshJob(
    private val activity: MainActivity,
    private val itemId: String
) {
    /**
     * A null URL ends the job silently; the item page then opens in the browser on the main thread
     * (the navigation is not set up yet when this job is chosen).
     */
    suspend fun run() {
        val itemUrl = activity.viewModel.fetchMallItemUrl(itemId) ?: return
        CoroutineScope(Dispatchers.Main).launch { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(itemUrl))) }
    }
}
