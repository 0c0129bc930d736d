// Stand-in for the InMobi SDK class com.inmobi.media.tc_2; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.media;
public class tc_2 {
    public static void a(com.inmobi.media.tc_2 a0, byte[] a1) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void a(com.inmobi.media.tc_2 a0, com.inmobi.media.Yb a1) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void a(com.inmobi.media.tc_2 a0, String a1) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void a(com.inmobi.media.tc_2 a0, com.inmobi.media.n1_2 a1) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void a(com.inmobi.media.tc_2 a0, com.inmobi.ads.AdMetaInfo a1) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void b(com.inmobi.media.tc_2 a0, java.util.Map a1) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void a(com.inmobi.media.tc_2 a0, java.util.Map a1) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void a(com.inmobi.media.tc_2 a0, com.inmobi.ads.InMobiAdRequestStatus a1) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void b(com.inmobi.media.tc_2 a0, com.inmobi.ads.InMobiAdRequestStatus a1) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void c(com.inmobi.media.tc_2 a0) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void b(com.inmobi.media.tc_2 a0) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void a(com.inmobi.media.tc_2 a0) {
        throw new UnsupportedOperationException("stand-in");
    }
}
