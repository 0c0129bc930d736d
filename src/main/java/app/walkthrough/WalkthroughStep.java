package app.walkthrough;

import androidx.viewpager2.widget.ViewPager2;

/**
 * A page transformer of the app's pagers (app.ui.FloatRange for the banner carousel): each page
 * is shifted by its distance from the current one.
 */
public interface WalkthroughStep extends ViewPager2.PageTransformer {
}
