// Stand-in for a Moloco SDK native-ad model (com.moloco.sdk.internal.publisher.nativead.model.n_2: four asset lists);
// the Moloco SDK is not served here.
package com.moloco.sdk.internal.publisher.nativead.model

open class n_2(
    @JvmField val a: List<Any?>,
    @JvmField val b: List<Any?>,
    @JvmField val c: List<Any?>,
    @JvmField val d: List<Any?>,
)
