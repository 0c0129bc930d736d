/*
 * Exposes only the App's preferences store, and creating it requires the Application to be App.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import co.nordevik.mikoshi.App

class ServiceViewModel(application: Application) : AndroidViewModel(application) {
    // 依存関係

    val authService = (application as App).preferences

}
