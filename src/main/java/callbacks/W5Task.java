/*
 * Runnable that runs one of four static w5_2 routines on a stored w5_2 object, chosen by opcode.
 */
package callbacks;

import com.inmobi.media.w5_2;

public final class W5Task implements Runnable {
    public final int opcode;
    public final w5_2 target;

    public W5Task(w5_2 obj, int i) {
        this.opcode = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.opcode;
        w5_2 obj = this.target;
        // 0 runs w5_2.d, 1 runs b, 2 runs e, and any other value runs c.
        switch (i) {
            case 0:
                w5_2.d(obj);
                return;
            case 1:
                w5_2.b(obj);
                return;
            case 2:
                w5_2.e(obj);
                return;
            default:
                w5_2.c(obj);
                return;
        }
    }
}
