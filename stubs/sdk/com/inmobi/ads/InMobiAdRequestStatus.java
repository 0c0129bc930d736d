// Stand-in for the InMobi SDK class com.inmobi.ads.InMobiAdRequestStatus; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.ads;
public class InMobiAdRequestStatus {
}
