/*
 * Runnable that runs one of three static D5 routines on a stored D5 object, chosen by an opcode
 * fixed when it is built.
 */
package callbacks;

import com.inmobi.media.D5;

public final class D5Task implements Runnable {
    public final int opcode;
    public final D5 target;

    public D5Task(D5 obj, int i) {
        this.opcode = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.opcode;
        D5 obj = this.target;
        // 0 runs D5.b, 1 runs D5.c, and any other value runs D5.a.
        switch (i) {
            case 0:
                D5.b(obj);
                return;
            case 1:
                D5.c(obj);
                return;
            default:
                D5.a(obj);
                return;
        }
    }
}
