/*
 * Gives shared access to a media player config and a media controller. Each getter returns the
 * single lazily built instance of its provider, made on the first call and reused after that.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.MediaConfig;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.MediaController;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class MediaServiceLocator {
    public static final Lazy playerProvider = LazyKt.lazy(MediaPlayerFactory.INSTANCE);
    public static final Lazy controllerProvider = LazyKt.lazy(MediaControllerFactory.INSTANCE);

    public static MediaConfig getMediaPlayer() {
        return (MediaConfig) playerProvider.getValue();
    }

    public static MediaController getMediaController() {
        return (MediaController) controllerProvider.getValue();
    }
}
