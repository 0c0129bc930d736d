// Stand-in for the InMobi SDK class com.inmobi.unifiedId.InMobiUnifiedIdService; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.unifiedId;
public class InMobiUnifiedIdService {
    public static void a() {
        throw new UnsupportedOperationException("stand-in");
    }
}
