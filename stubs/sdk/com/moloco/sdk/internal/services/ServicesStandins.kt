// Stand-in for a Moloco SDK device-info service (com.moloco.sdk.internal.services.t_2, which holds the context); the
// Moloco SDK is not served here.
package com.moloco.sdk.internal.services

import android.content.Context

open class t_2(@JvmField val a: Context)
