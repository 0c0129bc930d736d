package app.viewmodel

import co.nordevik.mikoshi.model.data.AmazonUrls
import kotlinx.coroutines.withContext

class AmazonUrlsLoader(
    private val viewModel: AmazonLinkageViewModel,
) {
    suspend fun run() {
        // capture runs on dispatcher and fetch on scopeProvider. Nothing is caught, so a failure
        // leaves amazonUrls and linkStatus unchanged.
        val state = withContext(viewModel.dispatcher) { capture(viewModel) }
        val urls: AmazonUrls = withContext(viewModel.scopeProvider) { fetch(state) }
        viewModel.amazonUrls = urls
        viewModel.linkStatus.value = urls.urls.size
        // An empty list still sets linkStatus to 0 but starts no linkage.
        if (urls.urls.isNotEmpty()) {
            viewModel.startLinkage()
        }
    }
}
