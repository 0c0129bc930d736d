/*
 * Default sizes and paddings for a button-like component, plus buttonColors. buttonColors fills in
 * each color whose bit is set in defaultMask from the current LocalColors. When a bit is clear it
 * uses the passed value, or 0L for the two disabled colors.
 */
package theme;

import compat.ContextCompatHelper;
import graphics.Color;
import layout.Padding;
import runtime.Composer;
import runtime.ComposerImpl;
import runtime.LocalKey;
import views.ViewBindings;

public abstract class ComponentDefaults {
    public static final Padding contentPadding;
    public static final float minWidth;
    public static final float minHeight;
    public static final float borderWidth;
    public static final Padding iconPadding;
    static {
        float large = 16.0F;
        float small = 8.0F;
        // Padding takes four values, here 16 and 8 alternating; iconPadding uses 8 on all four
        // sides.
        contentPadding = new Padding(large, small, large, small);
        minWidth = 64.0F;
        minHeight = 36.0F;
        borderWidth = 1.0F;
        iconPadding = new Padding(small, small, small, small);
    }

    public static ButtonColors buttonColors(long backgroundColor, long contentColor, Composer composer, int changed, int defaultMask) {
        ComposerImpl impl = (ComposerImpl)composer;
        impl.U(1870371134);
        long background;
        if ((defaultMask & 1) != 0) {
            background = ((Colors)impl.i(EngineCallback.LocalColors)).getPrimary();
        } else {
            background = backgroundColor;
        }

        long content;
        if ((defaultMask & 2) != 0) {
            // Content is derived after the background step, so it follows the resolved background,
            // whether that is the primary color or the one passed in.
            content = EngineCallback.contentColorFor(background, impl);
        } else {
            content = contentColor;
        }

        long disabledBackground;
        if ((defaultMask & 4) != 0) {
            LocalKey colorsLocal = EngineCallback.LocalColors;
            // Bit 4 takes onSurface with 0.12 through Color.a and passes the result, together with
            // surface, to ContextCompatHelper.composite.
            disabledBackground = ContextCompatHelper.composite(Color.a(((Colors)impl.i(colorsLocal)).getOnSurface(), 0.12F), ((Colors)impl.i(colorsLocal)).getSurface());
        } else {
            // There is no parameter for the disabled colors, so a clear bit leaves 0L. For
            // example, defaultMask 3 yields 0L for both disabled colors.
            disabledBackground = 0L;
        }

        long disabledContent;
        if ((defaultMask & 8) != 0) {
            long onSurface = ((Colors)impl.i(EngineCallback.LocalColors)).getOnSurface();
            ViewBindings.disabledAlpha(impl);
            disabledContent = Color.a(onSurface, 0.38F);
        } else {
            disabledContent = 0L;
        }

        ButtonColors colors = new ButtonColors(background, content, disabledBackground, disabledContent);
        impl.p(false);
        return colors;
    }
}
