/*
 * Runnable that applies one of three static routines to a stored C0 object, chosen by an opcode
 * fixed at construction.
 */
package callbacks;

import com.inmobi.media.C0;
import com.inmobi.media.v0_2;

public final class C0Task implements Runnable {
    public final int opcode;
    public final C0 target;

    public C0Task(C0 obj, int i) {
        this.opcode = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.opcode;
        C0 obj = this.target;
        // 0 calls C0.d, 1 calls v0_2.a, and any other value calls v0_2.b.
        switch (i) {
            case 0:
                C0.d(obj);
                return;
            case 1:
                v0_2.a(obj);
                return;
            default:
                v0_2.b(obj);
                return;
        }
    }
}
