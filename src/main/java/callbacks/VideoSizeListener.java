/*
 * MediaPlayer video size listener that forwards the player and the new width and height to a
 * handler on the stored view, chosen by opcode.
 */
package callbacks;

import android.media.MediaPlayer;
import android.view.View;

import com.inmobi.media.B6;
import com.inmobi.media.s8_2;

public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final int opcode;
    public final View view;

    public VideoSizeListener(int i, View obj) {
        this.opcode = i;
        this.view = obj;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i2) {
        View obj = this.view;
        // 0 casts the view to B6 and any other value casts it to s8_2, so the stored view must
        // match or the cast throws.
        switch (this.opcode) {
            case 0:
                B6.a((B6) obj, mediaPlayer, i, i2);
                return;
            default:
                s8_2.c((s8_2) obj, mediaPlayer, i, i2);
                return;
        }
    }
}
