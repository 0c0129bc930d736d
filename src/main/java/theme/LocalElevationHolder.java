/*
 * Holds one DynamicLocalKey made by b_2.p from DefaultFactories.elevation; ColorProvider reads its
 * value as a Color.
 */
package theme;

import defaults.DefaultFactories;
import runtime.DynamicLocalKey;

public abstract class LocalElevationHolder {
    public static final DynamicLocalKey LocalElevation = com.facebook.applinks.b_2.p(DefaultFactories.elevation);
}
