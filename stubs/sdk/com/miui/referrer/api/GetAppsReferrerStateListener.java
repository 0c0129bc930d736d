// Stand-in for the Xiaomi GetApps install-referrer listener (no registry serves it): the AppsFlyer SDK
// implements this interface and links against it when it starts; without the referrer client it is never called.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
