/*
 * Interface that joins j_2, i_2 and o_2 into one type and declares no members of its own.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.o_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.i_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.j_2;

public interface a_2 extends j_2, i_2, o_2 {
}
