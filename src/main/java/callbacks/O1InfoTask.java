/*
 * Runnable that calls o1_2.b or o1_2.a with a stored o1_2 object and an AdMetaInfo, chosen by
 * opcode.
 */
package callbacks;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.o1_2;

public final class O1InfoTask implements Runnable {
    public final int opcode;
    public final AdMetaInfo info;
    public final o1_2 target;

    public O1InfoTask(o1_2 obj, AdMetaInfo adMetaInfo, int i) {
        this.opcode = i;
        this.target = obj;
        this.info = adMetaInfo;
    }

    @Override
    public final void run() {
        int i = this.opcode;
        AdMetaInfo adMetaInfo = this.info;
        o1_2 obj = this.target;
        // Opcode 0 maps to o1_2.b and any other value maps to o1_2.a.
        switch (i) {
            case 0:
                o1_2.b(obj, adMetaInfo);
                return;
            default:
                o1_2.a(obj, adMetaInfo);
                return;
        }
    }
}
