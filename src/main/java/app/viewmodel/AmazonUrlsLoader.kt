/*
 * Reads the saved URL JSON on the view model's dispatcher and parses it on its scopeProvider
 * context. It then stores the result and its count on the view model.
 */
package app.viewmodel

import co.nordevik.mikoshi.model.data.AmazonUrls
import com.google.gson.Gson
import kotlinx.coroutines.withContext

class AmazonUrlsLoader(
    private val viewModel: AmazonLinkageViewModel,
) {
    suspend fun run() {
        val state = withContext(viewModel.dispatcher) { capture(viewModel) }
        val urls: AmazonUrls = withContext(viewModel.scopeProvider) { fetch(state) }
        viewModel.amazonUrls = urls
        viewModel.linkStatus.value = urls.urls.size
        // An empty list leaves linkage unstarted, though linkStatus still reports 0.
        if (urls.urls.isNotEmpty()) {
            viewModel.startLinkage()
        }
    }
}

// The URL list as PersistJsonAction stored it under jsonKey, and its parse back into AmazonUrls.
private fun capture(viewModel: AmazonLinkageViewModel): String? = viewModel.settingsStore.getString(viewModel.settingsStore.jsonKey)

private fun fetch(json: String?): AmazonUrls = Gson().fromJson(json, AmazonUrls::class.java)
