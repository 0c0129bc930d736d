// Stand-in for the Moloco adapter's screen data (com.moloco.sdk.common_adapter_internal.a_2: width and height in dp,
// density, width and height in px, density dpi); the Moloco SDK is not served here.
package com.moloco.sdk.common_adapter_internal

data class a_2(
    val a: Float,
    val b: Float,
    val c: Float,
    val d: Int,
    val e: Int,
    val f: Int,
)
