/*
 * Static one-line wrappers around newer Android platform calls: typed Bundle and Intent extra
 * lookups, SDK extension version queries, package-manager flag objects, listener-based geocoding
 * and back-callback registration. Each wrapper keeps no state and simply forwards its arguments,
 * so callers must first confirm that the running API level supports the wrapped call.
 */
package app.campaign;

import android.content.pm.PackageManager;
import android.window.OnBackInvokedDispatcher;

import co.nordevik.mikoshi.model.data.CampaignTopMenu;

public abstract class ProfileEditingFragmentBinding {
    /**
     * Registers at PRIORITY_DEFAULT, exactly as the three other default-priority helpers further
     * down do.
     */
    public static void registerFyberBackCallback(OnBackInvokedDispatcher d, android.window.OnBackInvokedCallback cb) { d.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, cb); }

    public static int getAdServicesExtensionVersion() { return android.os.ext.SdkExtensions.getExtensionVersion(android.os.ext.SdkExtensions.AD_SERVICES); }
    public static int getRExtensionVersion() { return android.os.ext.SdkExtensions.getExtensionVersion(android.os.Build.VERSION_CODES.R); }

    /**
     * A flags value of zero requests package info with no extra fields.
     */
    public static android.content.pm.PackageManager.PackageInfoFlags emptyPackageInfoFlags() { return android.content.pm.PackageManager.PackageInfoFlags.of(0); }
    /**
     * MATCH_DEFAULT_ONLY limits resolution to activities that accept the default category.
     */
    public static android.content.pm.PackageManager.ResolveInfoFlags matchDefaultResolveInfoFlags() { return android.content.pm.PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY); }

    /**
     * The typed lookup yields null when the key is missing or its value is not a CampaignTopMenu.
     */
    public static java.io.Serializable getMenuData(android.os.Bundle b) { return b.getSerializable("menuData", CampaignTopMenu.class); }
    public static Object getLpTelemetryControlInfo(android.content.Intent i) { return i.getParcelableExtra("lpTelemetryControlInfo", com.inmobi.media.Z5.class); }
    /**
     * Asks for at most one result; the listener gets the answer asynchronously instead of the call
     * returning it.
     */
    public static void geocodeWithListener(android.location.Geocoder g, String name, android.location.Geocoder.GeocodeListener listener) { g.getFromLocationName(name, 1, listener); }
    public static void geocodeWithCallback(android.location.Geocoder g, String name, app.ui.MapLocationListener listener) { g.getFromLocationName(name, 1, listener); }
    public static void registerBackCallback(android.window.OnBackInvokedDispatcher d, android.window.OnBackInvokedCallback cb) { d.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, cb); }
    public static void registerActivityBackCallback(android.window.OnBackInvokedDispatcher d, android.window.OnBackInvokedCallback cb) { d.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, cb); }
    public static void registerFyberActivityBackCallback(android.window.OnBackInvokedDispatcher d, android.window.OnBackInvokedCallback cb) { d.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, cb); }
    /**
     * Priority 1000000 is above PRIORITY_DEFAULT (zero), so this callback receives back events
     * before default-priority ones.
     */
    public static void registerPriorityBackCallback(android.window.OnBackInvokedDispatcher d, android.window.OnBackInvokedCallback cb) { d.registerOnBackInvokedCallback(1000000, cb); }

    public static int getSExtensionVersion() { return android.os.ext.SdkExtensions.getExtensionVersion(android.os.Build.VERSION_CODES.S); }
    /**
     * Returns null when the extra is absent or is not a Messenger.
     */
    public static Object getClientCallbackMessenger(android.content.Intent i) { return i.getParcelableExtra("ClientCallbackMessenger", android.os.Messenger.class); }

}
