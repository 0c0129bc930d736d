/*
 * Runnable that runs s8_2.b or s8_2.a on a stored s8_2 object, depending on an opcode set at
 * construction.
 */
package callbacks;

import com.inmobi.media.s8_2;

public final class S8Task implements Runnable {
    public final int opcode;
    public final s8_2 target;

    public S8Task(s8_2 obj, int i) {
        this.opcode = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.opcode;
        s8_2 obj = this.target;
        // Only 0 picks s8_2.b; any other value picks s8_2.a.
        switch (i) {
            case 0:
                s8_2.b(obj);
                return;
            default:
                s8_2.a(obj);
                return;
        }
    }
}
