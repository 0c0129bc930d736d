// Stand-in for Moloco's analytics config (com.moloco.sdk.acm.AcmConfig), which AcmInitContinuation keeps across
// suspension; the Moloco SDK is not served here. No members are read.
package com.moloco.sdk.acm

class AcmConfig
