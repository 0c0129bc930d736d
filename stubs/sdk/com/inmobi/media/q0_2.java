// Stand-in for the InMobi SDK class com.inmobi.media.q0_2; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.media;
public class q0_2 {
}
