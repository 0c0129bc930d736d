/*
 * Holds one LocalKey made by b_2.L from DefaultFactories.contentAlpha.
 */
package theme;

import defaults.DefaultFactories;
import runtime.LocalKey;

public abstract class LocalContentAlphaHolder {
    public static final LocalKey LocalContentAlpha = com.facebook.applinks.b_2.L(DefaultFactories.contentAlpha);
}
