// Stand-in for a Moloco SDK core-services internal (com.moloco.sdk.xenoss.sdkdevkit.android.core.services): d_2, the
// button that a renderer reports as pressed. The Moloco SDK is not served here; the bundled code only passes it on.
package com.moloco.sdk.xenoss.sdkdevkit.android.core.services

open class d_2
