// Stand-ins for Moloco analytics types (com.moloco.sdk.acm): the config that AcmInitContinuation keeps across
// suspension and the ad cache that NativeAdBidContinuation keeps; the Moloco SDK is not served here. No members are read.
package com.moloco.sdk.acm

class AcmConfig

class AdCache
