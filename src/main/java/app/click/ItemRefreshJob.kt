package app.click

import app.item.Item

import co.nordevik.mikoshi.view.MainActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ItemRefreshJob(
    private val activity: MainActivity,
    private val itemId: String,
    private val item: Item
) {
    /**
     * A null URL ends the job silently; the view refresh then runs on the main thread.
     */
    suspend fun run() {
        val itemUrl = activity.viewModel.fetchMallItemUrl(itemId) ?: return
        CoroutineScope(Dispatchers.Main).launch { RefreshFadeViews(itemUrl, item).run() }
    }
}
