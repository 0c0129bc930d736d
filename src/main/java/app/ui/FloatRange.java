package app.ui;

import app.walkthrough.WalkthroughStep;

/**
 * Walkthrough step holding two floats; nothing here requires start to be at most end.
 */
public final class FloatRange implements WalkthroughStep {
    public final float startValue;
    public final float endValue;

    public FloatRange(float startValue, float endValue) {
        this.startValue = startValue;
        this.endValue = endValue;
    }

    /** Shifts the page by its distance from the current one (side offset twice plus the margin). */
    @Override
    public void transformPage(android.view.View page, float position) {
        page.setTranslationX(-((2 * startValue + endValue) * position));
    }
}
