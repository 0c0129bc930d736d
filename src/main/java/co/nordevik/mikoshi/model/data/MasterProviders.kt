/*
 * Extends Providers with a mutable Provider list, kept through code shrinking by @Keep.
 */
package co.nordevik.mikoshi.model.data

import androidx.annotation.Keep

@Keep
data class MasterProviders(
    var providers: MutableList<Provider>
) : Providers()
