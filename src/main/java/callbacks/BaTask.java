/*
 * Runnable that runs one of two static Ba routines on a stored Ba target, picked by opcode.
 */
package callbacks;

import com.inmobi.media.Ba;

public final class BaTask implements Runnable {
    public final int opcode;
    public final Ba target;

    public BaTask(int i, Ba obj) {
        this.opcode = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.opcode;
        Ba obj = this.target;
        // Opcode 0 runs Ba.a; any other value runs Ba.b.
        switch (i) {
            case 0:
                Ba.a(obj);
                return;
            default:
                Ba.b(obj);
                return;
        }
    }
}
