/*
 * Runnable that passes a Kotlin Function1 and a ca_2 object to one of three static routines,
 * selected by opcode.
 */
package callbacks;

import com.inmobi.media.W9;
import com.inmobi.media.ca_2;

import kotlin.jvm.functions.Function1;

public final class CaTask implements Runnable {
    public final Function1 callback;
    public final int opcode;
    public final ca_2 target;

    /**
     * The arguments come as callback, target, opcode.
     */
    public CaTask(Function1 function1, ca_2 obj, int i) {
        this.opcode = i;
        this.callback = function1;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.opcode;
        ca_2 obj = this.target;
        Function1 function1 = this.callback;
        // 0 goes to W9.a, 1 to ca_2.a, and any other opcode to ca_2.b; every branch receives the
        // callback first.
        switch (i) {
            case 0:
                W9.a(function1, obj);
                return;
            case 1:
                ca_2.a(function1, obj);
                return;
            default:
                ca_2.b(function1, obj);
                return;
        }
    }
}
