/*
 * Holds two keys from DefaultFactories: LocalTypeScale, a LocalKey built by b_2.L, and
 * LocalTypography, a DynamicLocalKey built by b_2.p.
 */
package theme;

import defaults.DefaultFactories;
import runtime.DynamicLocalKey;
import runtime.LocalKey;

public abstract class LocalTypographyHolder {
    public static final LocalKey LocalTypeScale = com.facebook.applinks.b_2.L(DefaultFactories.typeScale);
    public static final DynamicLocalKey LocalTypography = com.facebook.applinks.b_2.p(DefaultFactories.typography);
}
