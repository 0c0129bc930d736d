/*
 * Runnable that calls one of two static d8_2 routines with a d8_2 target and an AdMetaInfo, picked
 * by opcode.
 */
package callbacks;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.d8_2;

public final class D8InfoTask implements Runnable {
    public final int opcode;
    public final AdMetaInfo info;
    public final d8_2 target;

    public D8InfoTask(d8_2 obj, AdMetaInfo adMetaInfo, int i) {
        this.opcode = i;
        this.target = obj;
        this.info = adMetaInfo;
    }

    @Override
    public final void run() {
        int i = this.opcode;
        AdMetaInfo adMetaInfo = this.info;
        d8_2 obj = this.target;
        // Opcode 0 runs d8_2.y; every other value, negatives included, runs d8_2.x.
        switch (i) {
            case 0:
                d8_2.y(obj, adMetaInfo);
                return;
            default:
                d8_2.x(obj, adMetaInfo);
                return;
        }
    }
}
