/*
 * Holds one DynamicLocalKey made by b_2.p from DefaultFactories.shapes.
 */
package theme;

import defaults.DefaultFactories;
import runtime.DynamicLocalKey;

public abstract class LocalShapeHolder {
    public static final DynamicLocalKey LocalShapes = com.facebook.applinks.b_2.p(DefaultFactories.shapes);
}
