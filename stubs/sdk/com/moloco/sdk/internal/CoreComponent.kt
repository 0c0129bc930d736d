// Stand-in for Moloco's core component (com.moloco.sdk.internal.CoreComponent) that CoreComponentFactory creates;
// the Moloco SDK is not served here. No members are called.
package com.moloco.sdk.internal

class CoreComponent
