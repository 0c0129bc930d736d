package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * Holds no state or operations beyond its Application reference.
 */
class AppViewModel(application: Application) : AndroidViewModel(application)
