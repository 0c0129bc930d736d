/*
 * Touch listener that hands each touch to one of four w3_2 handlers on a stored w3_2 object,
 * chosen by opcode.
 */
package callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.w3_2;

public final class W3TouchListener implements View.OnTouchListener {
    public final int opcode;
    public final w3_2 target;

    public W3TouchListener(w3_2 obj, int i) {
        this.opcode = i;
        this.target = obj;
    }

    /**
     * Returns the handler's result unchanged, which tells Android whether the touch was consumed;
     * 0 uses c, 1 a, 2 d, and any other value b.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        w3_2 obj = this.target;
        switch (this.opcode) {
            case 0:
                return w3_2.c(obj, view, motionEvent);
            case 1:
                return w3_2.a(obj, view, motionEvent);
            case 2:
                return w3_2.d(obj, view, motionEvent);
            default:
                return w3_2.b(obj, view, motionEvent);
        }
    }
}
