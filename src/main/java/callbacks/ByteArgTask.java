/*
 * Runnable that delivers a stored byte to one of two static routines, with the target's expected
 * type set by the opcode.
 */
package callbacks;

import com.inmobi.media.fc_2;
import com.inmobi.media.l0_2;
import com.inmobi.media.m0_2;

public final class ByteArgTask implements Runnable {
    public final int opcode;
    public final Object target;
    public final byte value;

    public ByteArgTask(Object obj, byte b, int i) {
        this.opcode = i;
        this.target = obj;
        this.value = b;
    }

    @Override
    public final void run() {
        int i = this.opcode;
        byte b = this.value;
        Object obj = this.target;
        // Opcode 0 casts target to fc_2; any other value casts it to m0_2 for l0_2.a, throwing
        // ClassCastException on a mismatch.
        switch (i) {
            case 0:
                fc_2.a((fc_2) obj, b);
                return;
            default:
                l0_2.a((m0_2) obj, b);
                return;
        }
    }
}
