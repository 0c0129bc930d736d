/*
 * Three shared TimedSpec constants. quickTween uses ObjectFactory's default easing, while
 * springSpec and quickSpring share EasingCurve(0.6F) and differ only in their first argument, 150
 * versus 120.
 */
package theme;

import animation.EasingCurve;
import animation.TimedSpec;
import factory.ObjectFactory;

public abstract class AnimationSpecs {
    public static final TimedSpec quickTween = new TimedSpec(120, 0, ObjectFactory.defaultEasing);
    public static final TimedSpec springSpec = new TimedSpec(150, 0, new EasingCurve(0.6F));
    public static final TimedSpec quickSpring = new TimedSpec(120, 0, new EasingCurve(0.6F));
}
