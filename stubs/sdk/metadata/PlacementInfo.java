// Stand-in for the Unity Ads SCAR placement metadata (renamed in this decompile); no served package holds this name.
package metadata;

public class PlacementInfo {
    public String placementId;
    public String secondaryId;
}
