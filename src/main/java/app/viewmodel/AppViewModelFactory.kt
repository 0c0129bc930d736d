/*
 * Hands every ViewModelProvider request a new MailViewModel built from the given Application.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

// Constructs a MailViewModel given the caller's Application.
class AppViewModelFactory(
    private val application: Application,
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Unchecked cast: any requested class receives a MailViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MailViewModel(application) as T
}
