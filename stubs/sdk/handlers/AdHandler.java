// Stand-in for a Unity Ads SCAR ad handler (renamed in this decompile); no served package holds this name.
package handlers;

public class AdHandler {
}
