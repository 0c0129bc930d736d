// Stand-in for the InMobi SDK class com.inmobi.media.n1_2; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.media;
public class n1_2 {
}
