/*
 * Runnable that runs one of three static M5 routines on a stored M5 object, selected by opcode.
 */
package callbacks;

import com.inmobi.media.M5;

public final class M5Task implements Runnable {
    public final int opcode;
    public final M5 target;

    public M5Task(M5 obj, int i) {
        this.opcode = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.opcode;
        M5 obj = this.target;
        // 0 runs M5.b, 1 runs M5.a, and any other value runs M5.c.
        switch (i) {
            case 0:
                M5.b(obj);
                return;
            case 1:
                M5.a(obj);
                return;
            default:
                M5.c(obj);
                return;
        }
    }
}
