package co.nordevik.mikoshi.view.fragment

import co.nordevik.mikoshi.model.data.Provider

import app.ui.SelectProviderToAuthDirections
import app.ui.SelectProviderToWebViewDirections

/**
 * Builds the navigation actions that leave this fragment. It cannot be instantiated, so use the
 * companion functions.
 */
class SelectProviderFragmentDirections private constructor() {

	companion object {

		fun selectProviderToAuth(provider: Provider): SelectProviderToAuthDirections
			= SelectProviderToAuthDirections(provider)

		fun selectProviderToWebView(url: String): SelectProviderToWebViewDirections
			= SelectProviderToWebViewDirections(url)
	}
}
