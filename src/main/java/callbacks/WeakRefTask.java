/*
 * Runnable that passes a stored WeakReference to L7.b or L7.a, picked by opcode.
 */
package callbacks;

import com.inmobi.media.L7;

import java.lang.ref.WeakReference;

public final class WeakRefTask implements Runnable {
    public final WeakReference ref;
    public final int opcode;

    public WeakRefTask(int i, WeakReference weakReference) {
        this.opcode = i;
        this.ref = weakReference;
    }

    @Override
    public final void run() {
        // 0 calls L7.b, and any other value calls L7.a; the referent may already be cleared by
        // then.
        switch (this.opcode) {
            case 0:
                L7.b(this.ref);
                return;
            default:
                L7.a(this.ref);
                return;
        }
    }
}
