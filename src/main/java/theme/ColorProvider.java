/*
 * Singleton IndicationTheme that picks an indication alpha and a color from the current theme.
 * Both methods read the Color held under LocalElevation and the isLight flag of LocalColors from
 * the composer. Each method opens with a U call using a fixed key and closes with p(false).
 */
package theme;

import compat.ContextCompatHelper;
import graphics.Color;
import ripple.IndicationAlpha;
import ripple.IndicationAlphas;
import ripple.IndicationTheme;
import runtime.Composer;
import runtime.ComposerImpl;

public final class ColorProvider implements IndicationTheme {
    public static final ColorProvider instance = new ColorProvider();

    @Override
    public IndicationAlpha alpha(Composer composer) {
        ComposerImpl impl = (ComposerImpl) composer;
        impl.U(-1419762518);
        long color = ((Color) impl.i(LocalElevationHolder.LocalElevation)).a;
        // On a light theme, a luminance above 0.5, say 0.7, selects LIGHT_HIGH_LUMINANCE, and 0.5
        // or less selects LIGHT_LOW_LUMINANCE. A dark theme always gets DARK, whatever the
        // luminance.
        IndicationAlpha alpha = ((Colors)impl.i(EngineCallback.LocalColors)).isLight()
                ? ContextCompatHelper.luminance(color) > 0.5 ? IndicationAlphas.LIGHT_HIGH_LUMINANCE : IndicationAlphas.LIGHT_LOW_LUMINANCE
                : IndicationAlphas.DARK;
        impl.p(false);
        return alpha;
    }

    @Override
    public long defaultColor(Composer composer) {
        ComposerImpl impl = (ComposerImpl)composer;
        impl.U(550536719);
        long color = ((Color)impl.i(LocalElevationHolder.LocalElevation)).a;
        boolean light = ((Colors)impl.i(EngineCallback.LocalColors)).isLight();
        // On a light theme the read color is returned unchanged, even at a luminance of 0.1.
        float luminance = ContextCompatHelper.luminance(color);
        // dark content on a dark theme falls back to a light color
        long result = !light && luminance < 0.5 ? Color.e : color;
        impl.p(false);
        return result;
    }
}
