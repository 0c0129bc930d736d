// Stand-in for the InMobi SDK class com.inmobi.media.T1; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.media;
public class T1 {
}
