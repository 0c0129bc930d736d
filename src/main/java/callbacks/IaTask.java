/*
 * Runnable that runs ia_2.a or ia_2.b on a stored ia_2 object, picked by an opcode fixed at
 * construction.
 */
package callbacks;

import com.inmobi.media.ia_2;

public final class IaTask implements Runnable {
    public final int opcode;
    public final ia_2 target;

    public IaTask(ia_2 obj, int i) {
        this.opcode = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.opcode;
        ia_2 obj = this.target;
        // Only 0 selects ia_2.a; all other values select ia_2.b.
        switch (i) {
            case 0:
                ia_2.a(obj);
                return;
            default:
                ia_2.b(obj);
                return;
        }
    }
}
