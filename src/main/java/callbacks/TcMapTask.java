/*
 * Runnable that passes a tc_2 object and a raw Map to tc_2.b or tc_2.a, picked by opcode.
 */
package callbacks;

import com.inmobi.media.tc_2;

import java.util.Map;

public final class TcMapTask implements Runnable {
    public final int opcode;
    /**
     * A raw Map, so its key and value types are not checked here.
     */
    public final Map params;
    public final tc_2 target;

    public TcMapTask(tc_2 obj, Map map, int i) {
        this.opcode = i;
        this.target = obj;
        this.params = map;
    }

    @Override
    public final void run() {
        int i = this.opcode;
        Map map = this.params;
        tc_2 obj = this.target;
        // 0 calls tc_2.b; every other value calls tc_2.a.
        switch (i) {
            case 0:
                tc_2.b(obj, map);
                return;
            default:
                tc_2.a(obj, map);
                return;
        }
    }
}
