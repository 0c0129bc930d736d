/*
 * Runnable that runs one of five static w1_2 routines on a stored w1_2 object, picked by an opcode
 * set at construction.
 */
package callbacks;

import com.inmobi.media.w1_2;

public final class W1Task implements Runnable {
    public final int opcode;
    public final w1_2 target;

    public W1Task(w1_2 obj, int i) {
        this.opcode = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.opcode;
        w1_2 obj = this.target;
        // 0 runs w1_2.e, 1 runs c, 2 runs g, 3 runs d, and any other value runs f.
        switch (i) {
            case 0:
                w1_2.e(obj);
                return;
            case 1:
                w1_2.c(obj);
                return;
            case 2:
                w1_2.g(obj);
                return;
            case 3:
                w1_2.d(obj);
                return;
            default:
                w1_2.f(obj);
                return;
        }
    }
}
