/*
 * Builds a UserIdProvider from a new IdGenerator(4) and the events provider's value, which fills
 * the UserDataStoreHolder parameter.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.services.bidtoken.providers.IdGenerator
import com.moloco.sdk.internal.services.usertracker.UserIdProvider

internal object UserIdProviderFactory : () -> UserIdProvider {
    override fun invoke(): UserIdProvider = UserIdProvider(
        IdGenerator(4), // IdGenerator
        EventServiceLocator.eventsProvider.value
    )
}
