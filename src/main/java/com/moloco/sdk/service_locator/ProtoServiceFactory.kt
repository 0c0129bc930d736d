/*
 * Creates a new ProtoService with no arguments on each invoke.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.services.proto.ProtoService

internal object ProtoServiceFactory : () -> ProtoService {
    override fun invoke(): ProtoService = ProtoService()
}
