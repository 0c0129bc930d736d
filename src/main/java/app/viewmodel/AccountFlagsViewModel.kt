/*
 * Toggles three kinds of per-account settings kept in LocalStore: item flags stored per account, a
 * set of flagged accounts, and a set of hidden accounts. Each setter reads the stored collection,
 * copies it into a mutable Kotlin collection, adds or removes the value, and writes the whole
 * collection back. When nothing is stored yet, only an add writes anything, as a one-element
 * collection. A remove on missing data does nothing.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.data2.ApiClient
import app.data2.LocalStore
import co.nordevik.mikoshi.model.data.Status

class AccountFlagsViewModel(application: Application) : AndroidViewModel(application) {

    val settings = LocalStore(application)

    val api = ApiClient.getInstance()

    val accountsStatus = MutableLiveData<Status<*>>()

    val flagsStatus = MutableLiveData<Status<*>>()

    fun setAccountItemFlag(itemFlag: Long, account: String, add: Boolean) {
        // toMutableMap gives a new map, so edits happen on a copy and reach storage only through
        // the write on the last line of this branch.
        val accountItemFlags = settings.getAccountItemFlags()?.let {
            it.toMutableMap()
        }
        if (accountItemFlags != null) {
            // An account without stored flags gets a new set when a flag is added
            val itemFlags = accountItemFlags[account]?.toMutableSet() ?: if (add) mutableSetOf() else null
            // itemFlags is null only for a remove on an account with no stored set. The map is
            // then left as it was but still written back. For example, {a={1,2}} minus flag 2 on a
            // becomes {a={1}}.
            itemFlags?.apply {
                if (add) {
                    add(itemFlag)
                } else {
                    remove(itemFlag)
                }
                // Removing the last flag keeps the account key with an empty set; the key is not
                // dropped.
                accountItemFlags[account] = this
            }
            settings.setAccountItemFlags(accountItemFlags)
        } else if (add) {
            settings.setAccountItemFlags(mapOf(account to setOf(itemFlag)))
        }
    }

    fun setAccountFlag(account: String, add: Boolean) {
        // Null means no stored set exists, which differs from an empty set, so an add creates it
        // below.
        val accountFlags = settings.getAccountFlags()?.toMutableSet()
        if (accountFlags != null) {
            if (add) {
                accountFlags.add(account)
            } else {
                accountFlags.remove(account)
            }
            settings.setAccountFlags(accountFlags)
        } else if (add) {
            settings.setAccountFlags(setOf(account))
        }
    }

    fun setAccountHidden(account: String, add: Boolean) {
        val hidden = settings.getHiddenAccounts()?.toMutableSet()
        if (hidden != null) {
            if (add) {
                hidden.add(account)
            } else {
                hidden.remove(account)
            }
            settings.setHiddenAccounts(hidden)
        } else if (add) {
            settings.setHiddenAccounts(setOf(account))
        }
    }

}
