package app.click

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import co.nordevik.mikoshi.R

import co.nordevik.mikoshi.view.MainActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ItemSyncJob(
    private val activity: MainActivity,
    private val itemId: String,
    private val navController: NavController
) {
    /**
     * A null URL ends the job silently; the item page then opens in the web view on the main thread.
     */
    suspend fun run() {
        val itemUrl = activity.viewModel.fetchMallItemUrl(itemId) ?: return
        CoroutineScope(Dispatchers.Main).launch { navController.navigate(R.id.webViewFragment, bundleOf("url" to itemUrl)) }
    }
}
