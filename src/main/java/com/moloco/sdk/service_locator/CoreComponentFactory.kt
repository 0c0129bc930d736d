/*
 * Returns a fresh CoreComponent built with no arguments on each invoke.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.CoreComponent

internal object CoreComponentFactory : () -> CoreComponent {
    override fun invoke(): CoreComponent = CoreComponent()
}
