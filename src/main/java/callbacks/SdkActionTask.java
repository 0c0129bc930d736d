/*
 * Runnable with no target that triggers one of four static entry points, chosen by an opcode fixed
 * at construction.
 */
package callbacks;

import com.inmobi.media.ud_2;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.unifiedId.InMobiUnifiedIdService;
import com.ironsource.yr;

public final class SdkActionTask implements Runnable {
    public final int opcode;

    public SdkActionTask(int i) {
        this.opcode = i;
    }

    @Override
    public final void run() {
        // 0 calls ud_2.b, 1 InMobiSdk.b, 2 InMobiUnifiedIdService.a, and any other value yr.g;
        // none of them takes arguments.
        switch (this.opcode) {
            case 0:
                ud_2.b();
                return;
            case 1:
                InMobiSdk.b();
                return;
            case 2:
                InMobiUnifiedIdService.a();
                return;
            default:
                yr.g();
                return;
        }
    }
}
