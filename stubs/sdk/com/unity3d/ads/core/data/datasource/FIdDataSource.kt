// Stand-in for the Unity Ads SDK's Firebase-id data source interface (com.unity3d.ads.core.data.datasource); the
// Unity Ads SDK is not served here.
package com.unity3d.ads.core.data.datasource

interface FIdDataSource {
    fun invoke(): String?
}
