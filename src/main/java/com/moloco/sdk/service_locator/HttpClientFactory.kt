/*
 * Passes a configuration of session app info, init device info and 2 to xh.g_2.a, returning the
 * result typed only as Any.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.http.HttpClientConfiguration

internal object HttpClientFactory : () -> Any {
    override fun invoke(): Any = xh.g_2.a(
        HttpClientConfiguration(
            SessionServiceLocator.getSession().getAppInfo(),
            SessionServiceLocator.getInit().getDeviceInfo(),
            2
        )
    )
}
