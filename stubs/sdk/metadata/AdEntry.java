// Stand-in for a Unity Ads SCAR ad entry (renamed in this decompile); no served package holds this name.
package metadata;

public class AdEntry {
}
