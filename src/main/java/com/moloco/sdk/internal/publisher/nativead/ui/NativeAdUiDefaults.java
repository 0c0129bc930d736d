/*
 * Exposes the native ad UI style from NativeAdUiStyles as a public static constant.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

public abstract class NativeAdUiDefaults {
    public static final m0.f_2 defaultStyle = NativeAdUiStyles.defaultStyle;
}
