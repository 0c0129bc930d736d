/*
 * Supplies a factory that builds AccountViewModel6 from the stored application and userId,
 * whatever modelClass is requested.
 */
package app.viewmodel

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory2(
        private val application: Application,
        private val userId: Long) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return AccountViewModel6(application, userId) as T
    }
}
