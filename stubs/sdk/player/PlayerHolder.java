// Stand-in for an ExoPlayer-internal player holder (renamed in this decompile); no served package holds this name.
package player;

public class PlayerHolder {
    public com.google.android.exoplayer2.Player player;
}
