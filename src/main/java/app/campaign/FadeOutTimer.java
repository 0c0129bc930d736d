/*
 * Fades a campaign menu's title and subtitle to invisible on every timer tick, and hands the
 * views, tag and menu to a FadeEndAction once the title fade ends.
 */
package app.campaign;

import android.os.CountDownTimer;

import co.nordevik.mikoshi.model.data.CampaignTopMenu;

public final class FadeOutTimer extends CountDownTimer {
    public final CampaignMenuViewHolder fadeViews;
    public final String tag;
    public final CampaignTopMenu menu;

    public FadeOutTimer(CampaignTopMenu menu, CampaignMenuViewHolder fadeViews, String tag) {
        // A Long.MAX_VALUE duration keeps the timer from finishing in practice, so it ticks every
        // 2000 ms until it is cancelled.
        super(Long.MAX_VALUE, 2000);
        this.fadeViews = fadeViews;
        this.menu = menu;
        this.tag = tag;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        fadeViews.titleText.animate()
                .alpha(0f)
                .setDuration(fadeViews.fadeDuration)
                .withEndAction(new FadeEndAction(fadeViews, tag, menu, 5))
                .start();
        // Only the title carries the end action, so the subtitle fade triggers nothing when it
        // completes.
        fadeViews.subtitleText.animate()
                .alpha(0f)
                .setDuration(fadeViews.fadeDuration)
                .start();
    }

    @Override
    public void onFinish() {
        // Timer doesn't stop
    }
}
