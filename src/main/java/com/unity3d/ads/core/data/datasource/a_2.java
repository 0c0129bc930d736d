/*
 * Static one-line helpers that build EdgeEffect and PlaybackErrorEvent.Builder objects and set
 * single fields on a PlaybackMetrics.Builder. The EdgeEffect(Context, AttributeSet) constructor
 * and the android.media.metrics classes exist only from Android API level 31. Callers must check
 * the device level before using any of these methods.
 */
package com.unity3d.ads.core.data.datasource;

import android.content.Context;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

public abstract class a_2 {
    public static EdgeEffect q(Context context, AttributeSet attributeSet) {
        EdgeEffect edgeEffect = new EdgeEffect(context, attributeSet);
        return edgeEffect;
    }

    public static PlaybackErrorEvent.Builder g() {
        PlaybackErrorEvent.Builder builder = new PlaybackErrorEvent.Builder();
        return builder;
    }

    /**
     * Each setter helper discards the builder that the framework method returns, and relies on the
     * same builder being changed in place.
     */
    public static void s(PlaybackMetrics.Builder builder, int i) {
        builder.setAudioUnderrunCount(i);
    }

    public static void B(PlaybackMetrics.Builder builder, long j) {
        builder.setNetworkBytesRead(j);
    }

    public static void t(PlaybackMetrics.Builder builder, long j) {
        builder.setNetworkTransferDurationMillis(j);
    }

    public static void D(PlaybackMetrics.Builder builder, int i) {
        builder.setStreamSource(i);
    }

    public static void A(PlaybackMetrics.Builder builder, int i) {
        builder.setVideoFramesDropped(i);
    }

    public static void C(PlaybackMetrics.Builder builder, int i) {
        builder.setVideoFramesPlayed(i);
    }
}
