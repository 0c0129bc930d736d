/*
 * Runnable that forwards a D5 object and two strings to one of five static D5 routines, selected
 * by an opcode set at construction.
 */
package callbacks;

import com.inmobi.media.D5;

public final class D5TwoStringTask implements Runnable {
    public final int opcode;
    public final D5 target;
    public final String value;
    public final String value2;

    /**
     * The third parameter is a String despite its name and is stored in value2, while value keeps
     * the first string.
     */
    public D5TwoStringTask(D5 obj, String str, String obj2, int i) {
        this.opcode = i;
        this.target = obj;
        this.value = str;
        this.value2 = obj2;
    }

    @Override
    public final void run() {
        int i = this.opcode;
        String obj = this.value2;
        D5 obj2 = this.target;
        String str = this.value;
        // 0 calls D5.a, 1 D5.c, 2 D5.b, 3 D5.d, and any other value D5.e; each receives target,
        // value, then value2.
        switch (i) {
            case 0:
                D5.a(obj2, str, obj);
                return;
            case 1:
                D5.c(obj2, str, obj);
                return;
            case 2:
                D5.b(obj2, str, obj);
                return;
            case 3:
                D5.d(obj2, str, obj);
                return;
            default:
                D5.e(obj2, str, obj);
                return;
        }
    }
}
