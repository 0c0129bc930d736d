// Stand-in for a Moloco SDK OpenRTB model class (com.moloco.sdk.internal.ortb.model.f_2: a bid with its ext and
// campaign); the Moloco SDK is not served here.
package com.moloco.sdk.internal.ortb.model

open class f_2(@JvmField val c: Any?, @JvmField val d: Ext) {
    open class Ext(@JvmField val c: Any?)
}
