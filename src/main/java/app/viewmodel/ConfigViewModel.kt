/*
 * Exposes the App instance's preferences object to the UI through userRepository.
 */
package app.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import co.nordevik.mikoshi.App

class ConfigViewModel(application: Application) : AndroidViewModel(application) {

    val userRepository = (application as App).preferences


}
