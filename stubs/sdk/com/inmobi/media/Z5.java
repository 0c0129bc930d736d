// Stand-in for the InMobi SDK class com.inmobi.media.Z5 (the landing-page telemetry control info passed in an Intent);
// no served package holds it. Only its class literal is used (app/campaign/ProfileEditingFragmentBinding).
package com.inmobi.media;
public class Z5 {
}
