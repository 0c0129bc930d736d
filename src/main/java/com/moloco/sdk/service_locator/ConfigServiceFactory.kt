/*
 * Creates a new ConfigService, with no arguments, on every invoke.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.services.config.ConfigService

internal object ConfigServiceFactory : () -> ConfigService {
    override fun invoke(): ConfigService = ConfigService()
}
