/*
 * Runnable that passes a D5 object and a string to one of three static D5 routines, picked by
 * opcode.
 */
package callbacks;

import com.inmobi.media.D5;

public final class D5StringTask implements Runnable {
    public final int opcode;
    public final D5 target;
    public final String value;

    public D5StringTask(D5 obj, String str, int i) {
        this.opcode = i;
        this.target = obj;
        this.value = str;
    }

    @Override
    public final void run() {
        int i = this.opcode;
        String str = this.value;
        D5 obj = this.target;
        // 0 maps to D5.b, 1 to D5.a, and any other value to D5.c; the routine names do not follow
        // opcode order.
        switch (i) {
            case 0:
                D5.b(obj, str);
                return;
            case 1:
                D5.a(obj, str);
                return;
            default:
                D5.c(obj, str);
                return;
        }
    }
}
