/*
 * Holds one LocalKey made by b_2.L from DefaultFactories.contentColor.
 */
package theme;

import defaults.DefaultFactories;
import runtime.LocalKey;

public abstract class ContentColorHolder {
    public static final LocalKey LocalContentColor = com.facebook.applinks.b_2.L(DefaultFactories.contentColor);
}
