/*
 * Runnable that delivers an InMobiAdRequestStatus together with a tc_2 object to one of two static
 * tc_2 routines, chosen by opcode.
 */
package callbacks;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.tc_2;

public final class TcStatusTask implements Runnable {
    public final int opcode;
    public final InMobiAdRequestStatus status;
    public final tc_2 target;

    public TcStatusTask(tc_2 obj, InMobiAdRequestStatus inMobiAdRequestStatus, int i) {
        this.opcode = i;
        this.target = obj;
        this.status = inMobiAdRequestStatus;
    }

    @Override
    public final void run() {
        int i = this.opcode;
        InMobiAdRequestStatus inMobiAdRequestStatus = this.status;
        tc_2 obj = this.target;
        // 0 selects tc_2.a and any other value tc_2.b; the status argument's declared type picks
        // which overload of each is called.
        switch (i) {
            case 0:
                tc_2.a(obj, inMobiAdRequestStatus);
                return;
            default:
                tc_2.b(obj, inMobiAdRequestStatus);
                return;
        }
    }
}
