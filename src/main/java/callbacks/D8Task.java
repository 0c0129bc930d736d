/*
 * Runnable that applies one of three static d8_2 routines to a stored d8_2 object, chosen by
 * opcode.
 */
package callbacks;

import com.inmobi.media.d8_2;

public final class D8Task implements Runnable {
    public final int opcode;
    public final d8_2 target;

    public D8Task(d8_2 obj, int i) {
        this.opcode = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.opcode;
        d8_2 obj = this.target;
        // 0 calls d8_2.z, 1 calls d8_2.B, and any other value calls d8_2.A.
        switch (i) {
            case 0:
                d8_2.z(obj);
                return;
            case 1:
                d8_2.B(obj);
                return;
            default:
                d8_2.A(obj);
                return;
        }
    }
}
