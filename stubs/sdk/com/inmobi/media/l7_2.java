// Stand-in for an InMobi SDK internal (com.inmobi.media), the click payload handed to L7; no served package holds
// it. No members: the bundled click listener only passes it on.
package com.inmobi.media;

public class l7_2 {
}
