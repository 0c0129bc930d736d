// Stand-ins for the Moloco SDK's public init listener and status (com.moloco.sdk.publisher); the Moloco SDK is not
// served here.
package com.moloco.sdk.publisher

open class MolocoInitStatus

fun interface MolocoInitializationListener {
    fun onMolocoInitializationStatus(initStatus: MolocoInitStatus)
}
