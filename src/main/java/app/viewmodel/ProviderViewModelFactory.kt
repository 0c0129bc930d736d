/*
 * Builds provider view models for ViewModelProvider: kind DYNAMIC_PROVIDER gives
 * ProviderViewModel, and any other kind, STATIC_PROVIDER included, gives ProviderLoginViewModel.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.nordevik.mikoshi.model.data.Provider

/**
 * Factory that creates ProviderViewModel or ProviderLoginViewModel for the given application and provider
 */
class ProviderViewModelFactory(
    private val application: Application,
    private val provider: Provider,

    private val kind: Int
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * modelClass is not checked, so asking for a different class fails only where the caller uses
     * the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when(kind) {
            DYNAMIC_PROVIDER -> ProviderViewModel(application, provider) as T
            else -> ProviderLoginViewModel(application, provider) as T
        }
    }

    companion object {
        const val DYNAMIC_PROVIDER = 0
        const val STATIC_PROVIDER = 1
    }
}
