// Stand-in for the InMobi SDK class com.inmobi.ads.AdMetaInfo; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.ads;
public class AdMetaInfo {
}
