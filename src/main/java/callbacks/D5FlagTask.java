/*
 * Runnable that calls one of two static D5 routines with a D5 target, a boolean and a string,
 * selected by opcode.
 */
package callbacks;

import com.inmobi.media.D5;

public final class D5FlagTask implements Runnable {
    public final int opcode;
    public final D5 target;
    public final boolean value;
    public final String value2;

    public D5FlagTask(D5 obj, boolean z, String str, int i) {
        this.opcode = i;
        this.target = obj;
        this.value = z;
        this.value2 = str;
    }

    @Override
    public final void run() {
        int i = this.opcode;
        D5 obj = this.target;
        String str = this.value2;
        boolean z = this.value;
        // Opcode 0 runs D5.a and any other value runs D5.b, each with target, flag and string in
        // that order.
        switch (i) {
            case 0:
                D5.a(obj, z, str);
                return;
            default:
                D5.b(obj, z, str);
                return;
        }
    }
}
