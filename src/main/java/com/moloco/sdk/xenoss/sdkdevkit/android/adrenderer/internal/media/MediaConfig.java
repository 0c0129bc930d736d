/*
 * Immutable value holder for three media settings: a chunk size, a streaming switch and a minimum
 * playable duration in seconds. Equality, hashing and text all work by value. A fourth setting,
 * the disk clean-up limit, is not a field but a constant written into hashCode and toString.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

public final class MediaConfig {
    public final int chunkSize;
    public final boolean isStreamingEnabled;
    public final double minStreamingPlayableDurationOnTimeoutSecs;
    /**
     * Stores the arguments as given; nothing checks their range, so a zero or negative chunk size
     * is accepted.
     */
    public MediaConfig(int chunkSize, boolean isStreamingEnabled, double minStreamingPlayableDurationOnTimeoutSecs) {
        this.chunkSize = chunkSize;
        this.isStreamingEnabled = isStreamingEnabled;
        this.minStreamingPlayableDurationOnTimeoutSecs = minStreamingPlayableDurationOnTimeoutSecs;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MediaConfig)) {
            return false;
        } else {
            MediaConfig config = (MediaConfig)other;
            if (this.chunkSize != config.chunkSize) {
                return false;
            } else if (this.isStreamingEnabled != config.isStreamingEnabled) {
                return false;
            } else {
                // Double.compare makes two NaN durations equal and treats 0.0 and -0.0 as
                // different, which agrees with Double.hashCode in hashCode.
                return Double.compare(this.minStreamingPlayableDurationOnTimeoutSecs, config.minStreamingPlayableDurationOnTimeoutSecs) == 0;
            }
        }
    }

    public int hashCode() {
        int hash = Integer.hashCode(this.chunkSize);
        // The fixed limit is folded in last. It is the same for every instance, so equals can
        // leave it out without breaking the rule that equal objects hash alike.
        boolean streaming = this.isStreamingEnabled;
        // the disk clean-up limit is fixed at 200 MiB
        return ((hash * 31 + (streaming ? 1 : 0)) * 31 + Double.hashCode(this.minStreamingPlayableDurationOnTimeoutSecs)) * 31 + Integer.hashCode(209715200);
    }

    public String toString() {
        int chunk = this.chunkSize;
        boolean streaming = this.isStreamingEnabled;
        double minDuration = this.minStreamingPlayableDurationOnTimeoutSecs;
        return "MediaConfig(chunkSize=" + chunk + ", isStreamingEnabled=" + streaming + ", minStreamingPlayableDurationOnTimeoutSecs=" + minDuration + ", mediaCacheDiskCleanUpLimit=209715200)";
    }
}
