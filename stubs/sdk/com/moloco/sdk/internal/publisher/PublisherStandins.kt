// Stand-in for a Moloco SDK publisher-side wrapper (com.moloco.sdk.internal.publisher.e0_2 built from a bid's
// campaign); the Moloco SDK is not served here.
package com.moloco.sdk.internal.publisher

open class e0_2(@JvmField val a: Any)
