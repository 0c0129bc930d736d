/*
 * Immutable pair of a downloaded byte count and a total byte count, compared, hashed and printed
 * by value.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream;

public final class Progress {
    public final long bytesDownloaded;
    public final long totalBytes;
    /**
     * Neither count is checked, so downloaded may exceed total and either may be negative.
     */
    public Progress(long bytesDownloaded, long totalBytes) {
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytes = totalBytes;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Progress)) {
            return false;
        } else {
            Progress progress = (Progress)other;
            if (this.bytesDownloaded != progress.bytesDownloaded) {
                return false;
            } else {
                return this.totalBytes == progress.totalBytes;
            }
        }
    }

    public int hashCode() {
        int hash = Long.hashCode(this.bytesDownloaded);
        // Example: bytesDownloaded 10 and totalBytes 20 give 10 * 31 + 20 = 330, because
        // Long.hashCode of a small non-negative long is the value itself.
        return hash * 31 + Long.hashCode(this.totalBytes);
    }

    public String toString() {
        long downloaded = this.bytesDownloaded;
        long total = this.totalBytes;
        return "Progress(bytesDownloaded=" + downloaded + ", totalBytes=" + total + ')';
    }
}
