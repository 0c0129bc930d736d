package app.click

import app.item.Item

import co.nordevik.mikoshi.view.MainActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ItemSyncJob(
    private val activity: MainActivity,
    private val itemId: String,
    private val item: Item
) {
    /**
     * A null URL ends the job silently; the view work then runs on the main thread.
     */
    suspend fun run() {
        val itemUrl = activity.viewModel.fetchMallItemUrl(itemId) ?: return
        CoroutineScope(Dispatchers.Main).launch { FadeViews(itemUrl, item).run() }
    }
}
