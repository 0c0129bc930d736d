/*
 * Builds one of two view models from an argument fixed at construction. A String type yields
 * AuthTypeViewModel, and a PurchaseLogV2 yields PurchaseLogViewModel. The kind field records which
 * constructor ran. create uses it to cast the stored argument back, without consulting the
 * requested modelClass.
 */
package app.viewmodel

import android.app.Application

import co.nordevik.mikoshi.model.data.PurchaseLogV2

import java.io.Serializable

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory : ViewModelProvider.NewInstanceFactory {
    /**
     * Set to 1 by the PurchaseLogV2 constructor and to 0 by the String constructor. create relies
     * on it matching the type of argument.
     */
    private val kind: Int
    private val application: Application
    private val argument: Serializable

    constructor(
        application: Application,
        purchaseLog: PurchaseLogV2,
    ) : super() {
        kind = 1
        this.application = application
        argument = purchaseLog
    }

    constructor(
        application: Application,
        type: String,
    ) : super() {
        kind = 0
        this.application = application
        argument = type
    }

    /**
     * Any kind other than 0 takes the PurchaseLogV2 path.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (kind) {
            0 -> AuthTypeViewModel(application, argument as String)
            else -> PurchaseLogViewModel(application, argument as PurchaseLogV2)
        } as T
    }
}
