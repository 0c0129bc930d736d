/*
 * Runnable that later calls one of two static C0 routines with a C0 object and a Ba object,
 * selected by opcode.
 */
package callbacks;

import com.inmobi.media.Ba;
import com.inmobi.media.C0;

public final class C0BaTask implements Runnable {
    public final Ba extra;
    public final int opcode;
    public final C0 target;

    /**
     * The parameter order is C0, Ba, opcode, and the Ba is kept in extra.
     */
    public C0BaTask(C0 adRenderer, Ba eventTracker, int i) {
        this.opcode = i;
        this.target = adRenderer;
        this.extra = eventTracker;
    }

    @Override
    public final void run() {
        int i = this.opcode;
        Ba eventTracker = this.extra;
        C0 adRenderer = this.target;
        // Opcode 0 runs C0.b; every other value runs C0.c.
        switch (i) {
            case 0:
                C0.b(adRenderer, eventTracker);
                return;
            default:
                C0.c(adRenderer, eventTracker);
                return;
        }
    }
}
