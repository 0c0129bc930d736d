// Stand-in for the InMobi SDK class com.inmobi.media.N1; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.media;
public class N1 {
}
