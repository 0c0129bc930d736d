/*
 * Builds the two navigation actions this selection screen uses, one carrying the chosen provider
 * and one carrying a page URL.
 */
package co.nordevik.mikoshi.view.fragment

import co.nordevik.mikoshi.model.data.Provider

import app.ui.ActionToProvider
import app.ui.ActionToWebView

class SelectProviderFragmentDirections private constructor() {

	companion object {

		fun selectProviderToAuth(provider: Provider): ActionToProvider
			= ActionToProvider(provider)

		fun selectProviderToWebView(url: String): ActionToWebView
			= ActionToWebView(url)
	}
}
