/*
 * Holds the LocalTextStyle key and mergeTextStyle, which gives a font family to a TextStyle that
 * lacks one. When the span already names a family, the same instance comes back untouched.
 * Otherwise a new span, paragraph and style are built, with every span field copied except the
 * family.
 */
package theme;

import defaults.DefaultFactories;
import font.FontFamily;
import font.FontStyle;
import font.FontSynthesis;
import font.FontWeight;
import graphics.Color;
import graphics.Shadow;
import intl.LocaleList;
import runtime.LocalKey;
import style.BaselineShift;
import style.ColorStyle;
import style.ForegroundStyle;
import style.TextAlign;
import style.TextDecoration;
import style.TextDirection;
import style.TextGeometricTransform;
import style.TextIndent;
import style.UnspecifiedForeground;
import text.ParagraphStyle;
import text.SpanStyle;
import text.TextStyle;

public abstract class TextStyleHolder {
    public static final LocalKey LocalTextStyle = com.facebook.applinks.b_2.L(DefaultFactories.textStyle);

    public static final TextStyle mergeTextStyle(TextStyle style, FontFamily fontFamily) {
        TextStyle result = style;
        SpanStyle spanStyle = style.a;
        // only a style without its own font family takes the given one
        if (spanStyle.f == null) {
            // color and span.a() are read from the same span, so the Color.b test compares that
            // span's value with itself. When the test holds, the existing foreground object span.a
            // is reused. Otherwise a ColorStyle is built, or UnspecifiedForeground when the color
            // equals Color.i.
            long color = spanStyle.a();
            SpanStyle span = style.a;
            long fontSize = span.b;
            FontWeight fontWeight = span.c;
            FontStyle fontStyle = span.d;
            FontSynthesis fontSynthesis = span.e;
            String fontFeatureSettings = span.g;
            long letterSpacing = span.h;
            BaselineShift baselineShift = span.i;
            TextGeometricTransform geometricTransform = span.j;
            LocaleList localeList = span.k;
            long background = span.l;
            TextDecoration decoration = span.m;
            Shadow shadow = span.n;
            ParagraphStyle paragraph = style.b;
            TextAlign textAlign = paragraph.a;
            TextDirection textDirection = paragraph.b;
            long lineHeight = paragraph.c;
            TextIndent textIndent = paragraph.d;
            Object defaultStyle = TextStyle.c;
            ForegroundStyle foreground = Color.b(color, span.a()) ? span.a : color != Color.i ? new ColorStyle(color) : UnspecifiedForeground.INSTANCE;
            SpanStyle newSpan = new SpanStyle(foreground, fontSize, fontWeight, fontStyle, fontSynthesis, fontFamily, fontFeatureSettings, letterSpacing, baselineShift, geometricTransform, localeList, background, decoration, shadow);
            paragraph.getClass();
            // The paragraph keeps its align, direction, line height and indent and gets null as
            // its fifth argument; the new TextStyle likewise gets null as its third.
            ParagraphStyle newParagraph = new ParagraphStyle(textAlign, textDirection, lineHeight, textIndent, null);
            style.getClass();
            result = new TextStyle(newSpan, newParagraph, null);
        }

        // A null fontFamily yields a style that still has no family, so passing that style in
        // again rebuilds it once more.
        return result;
    }
}
