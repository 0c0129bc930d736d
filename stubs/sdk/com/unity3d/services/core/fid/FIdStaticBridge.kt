// Stand-in for the Unity Ads SDK's Firebase bridge (com.unity3d.services.core.fid.FIdStaticBridge), which reaches
// Firebase Analytics by reflection; the Unity Ads SDK is not served here. It finds no Firebase Analytics instance.
package com.unity3d.services.core.fid

import android.content.Context
import com.google.android.gms.tasks.Task

class FIdStaticBridge {
    /** The Firebase Analytics instance as the bridge sees it: only its app-instance id task. */
    interface Instance {
        val appInstanceId: Task<String>?
    }

    fun getInstance(context: Context): Instance? = null
}
