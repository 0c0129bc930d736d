/*
 * Runnable that hands a C0 object and a WeakReference to one of two static A0 routines, picked by
 * opcode.
 */
package callbacks;

import com.inmobi.media.A0;
import com.inmobi.media.C0;

import java.lang.ref.WeakReference;

public final class CacheRefTask implements Runnable {
    public final int opcode;
    /**
     * The referent can be cleared before run executes; this class never reads it.
     */
    public final WeakReference ref;
    public final C0 target;

    public CacheRefTask(C0 obj, WeakReference weakReference, int i) {
        this.opcode = i;
        this.target = obj;
        this.ref = weakReference;
    }

    @Override
    public final void run() {
        int i = this.opcode;
        WeakReference weakReference = this.ref;
        C0 obj = this.target;
        // 0 calls A0.a; every other value calls A0.b.
        switch (i) {
            case 0:
                A0.a(obj, weakReference);
                return;
            default:
                A0.b(obj, weakReference);
                return;
        }
    }
}
