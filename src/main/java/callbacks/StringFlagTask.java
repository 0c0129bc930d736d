/*
 * Runnable that forwards a string, a boolean, an L4 object and a J1 object to one of two static
 * f2_2 routines, selected by opcode.
 */
package callbacks;

import com.inmobi.media.J1;
import com.inmobi.media.L4;
import com.inmobi.media.f2_2;

public final class StringFlagTask implements Runnable {
    public final J1 callback;
    public final L4 config;
    public final boolean flag;
    public final int opcode;
    public final String token;

    /**
     * The opcode comes last; the other four arguments are stored and later passed on in the order
     * they arrive here.
     */
    public StringFlagTask(String str, boolean z, L4 adRequestConfig, J1 adRequestListener, int i) {
        this.opcode = i;
        this.token = str;
        this.flag = z;
        this.config = adRequestConfig;
        this.callback = adRequestListener;
    }

    @Override
    public final void run() {
        int i = this.opcode;
        boolean z = this.flag;
        String str = this.token;
        J1 adRequestListener = this.callback;
        L4 adRequestConfig = this.config;
        // 0 runs f2_2.a, and any other value runs f2_2.b.
        switch (i) {
            case 0:
                f2_2.a(str, z, adRequestConfig, adRequestListener);
                return;
            default:
                f2_2.b(str, z, adRequestConfig, adRequestListener);
                return;
        }
    }
}
