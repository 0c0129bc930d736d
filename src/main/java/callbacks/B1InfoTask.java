/*
 * Runnable that later calls one of two static B1 routines with a B1 object and an AdMetaInfo,
 * picked by an opcode set at construction.
 */
package callbacks;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.B1;

public final class B1InfoTask implements Runnable {
    public final int opcode;
    public final AdMetaInfo info;
    public final B1 target;

    public B1InfoTask(B1 obj, AdMetaInfo adMetaInfo, int i) {
        this.opcode = i;
        this.target = obj;
        this.info = adMetaInfo;
    }

    @Override
    public final void run() {
        int i = this.opcode;
        AdMetaInfo adMetaInfo = this.info;
        B1 obj = this.target;
        // Opcode 0 runs B1.x; every other value, negatives included, runs B1.z.
        switch (i) {
            case 0:
                B1.x(obj, adMetaInfo);
                return;
            default:
                B1.z(obj, adMetaInfo);
                return;
        }
    }
}
