/*
 * Runnable that runs one of three static tc_2 routines on a stored tc_2 object, chosen by opcode.
 */
package callbacks;

import com.inmobi.media.tc_2;

public final class TcTask implements Runnable {
    public final int opcode;
    public final tc_2 target;

    public TcTask(tc_2 obj, int i) {
        this.opcode = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.opcode;
        tc_2 obj = this.target;
        // 0 runs tc_2.c, 1 runs tc_2.b, and any other value runs tc_2.a.
        switch (i) {
            case 0:
                tc_2.c(obj);
                return;
            case 1:
                tc_2.b(obj);
                return;
            default:
                tc_2.a(obj);
                return;
        }
    }
}
