/*
 * Runnable that holds two untyped objects and an opcode; when run, it casts both objects to the
 * types one of thirty static routines expects and calls that routine. Opcodes 0 to 28 each map to
 * one routine, and any other value, negatives included, falls through to the SDK initialization
 * listener branch. Nothing checks the types before the casts, so each creator must pair an opcode
 * with objects of matching types. The two constructors fill the same fields from different
 * argument orders.
 */
package callbacks;

import android.app.ApplicationExitInfo;
import android.content.Context;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.C0;
import com.inmobi.media.H5;
import com.inmobi.media.K8;
import com.inmobi.media.L4;
import com.inmobi.media.M0;
import com.inmobi.media.M5;
import com.inmobi.media.N1;
import com.inmobi.media.N5;
import com.inmobi.media.P1;
import com.inmobi.media.P6;
import com.inmobi.media.R5;
import com.inmobi.media.Sa;
import com.inmobi.media.T0;
import com.inmobi.media.T1;
import com.inmobi.media.Tc;
import com.inmobi.media.V9;
import com.inmobi.media.Va;
import com.inmobi.media.W9;
import com.inmobi.media.Y7;
import com.inmobi.media.Yb;
import com.inmobi.media.b8_2;
import com.inmobi.media.d1_2;
import com.inmobi.media.f2_2;
import com.inmobi.media.j8_2;
import com.inmobi.media.k7_2;
import com.inmobi.media.k_2;
import com.inmobi.media.m6_2;
import com.inmobi.media.n1_2;
import com.inmobi.media.o1_2;
import com.inmobi.media.pc_2;
import com.inmobi.media.q0_2;
import com.inmobi.media.t3_2;
import com.inmobi.media.tc_2;
import com.inmobi.media.u0_2;
import com.inmobi.media.w5_2;
import com.inmobi.media.x7_2;
import com.inmobi.media.y7_2;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class MultiDispatchTask implements Runnable {
    /**
     * Selects the routine, and with it the runtime types that target and value must have.
     */
    public final int opcode;
    /**
     * Usually the receiver or context of the call; cases 0, 10, 15 and 18 to 20 need it to be a
     * Context.
     */
    public final Object target;
    /**
     * Usually the payload; case 17 passes it uncast, so any type is accepted there.
     */
    public final Object value;

    /**
     * Takes value first, then target, then opcode, so new MultiDispatchTask(a, b, 3) stores b as
     * target and a as value.
     */
    public MultiDispatchTask(Object obj, Object obj2, int i) {
        this.opcode = i;
        this.target = obj2;
        this.value = obj;
    }

    @Override
    public final void run() {
        int i = this.opcode;
        Object obj = this.value;
        Object obj2 = this.target;
        // A wrong type in either field throws ClassCastException only when run executes, not at
        // construction; a null passes any of these casts.
        switch (i) {
            // Cases 0 to 2 all need value to be a C0, but case 0 passes it second after a Context,
            // while cases 1 and 2 pass it first, before a Yb or a JSONObject.
            case 0:
                C0.a((Context) obj2, (C0) obj);
                return;
            case 1:
                C0.a((C0) obj, (Yb) obj2);
                return;
            case 2:
                C0.a((C0) obj, (JSONObject) obj2);
                return;
            case 3:
                H5.a((H5) obj2, (j8_2) obj);
                return;
            case 4:
                K8.a((Y7) obj2, (b8_2) obj);
                return;
            case 5:
                M0.a((M0) obj2, (ApplicationExitInfo) obj);
                return;
            case 6:
                M5.a((M5) obj2, (P1) obj);
                return;
            case 7:
                P6.a((N1) obj2, (P6) obj);
                return;
            case 8:
                R5.a((Map) obj2, (N5) obj);
                return;
            case 9:
                Sa.a((Sa) obj2, (Va) obj);
                return;
            case 10:
                T0.a((Context) obj2, (T0) obj);
                return;
            case 11:
                W9.a((Function1) obj2, (V9) obj);
                return;
            case 12:
                d1_2.b((k_2) obj2, (String) obj);
                return;
            case 13:
                f2_2.a((T1) obj2, (L4) obj);
                return;
            case 14:
                k7_2.a((k7_2) obj2, (Tc) obj);
                return;
            case 15:
                m6_2.a((m6_2) obj, (Context) obj2);
                return;
            case 16:
                o1_2.a((o1_2) obj2, (RelativeLayout) obj);
                return;
            case 17:
                pc_2.a((pc_2) obj2, obj);
                return;
            // Cases 18 to 20 share a Context target but differ in value: a Map, a WindowInsets, or
            // an Integer.
            case 18:
                t3_2.a((Map) obj, (Context) obj2);
                return;
            case 19:
                t3_2.b((WindowInsets) obj, (Context) obj2);
                return;
            case 20:
                t3_2.a((Integer) obj, (Context) obj2);
                return;
            // Cases 21 to 25 call tc_2.a overloads; the cast on value fixes the overload at
            // compile time, not the value's runtime type.
            case 21:
                tc_2.a((tc_2) obj2, (byte[]) obj);
                return;
            case 22:
                tc_2.a((tc_2) obj2, (Yb) obj);
                return;
            case 23:
                tc_2.a((tc_2) obj2, (String) obj);
                return;
            case 24:
                tc_2.a((tc_2) obj2, (n1_2) obj);
                return;
            case 25:
                tc_2.a((tc_2) obj2, (AdMetaInfo) obj);
                return;
            case 26:
                u0_2.a((x7_2) obj2, (C0) obj);
                return;
            case 27:
                w5_2.a((w5_2) obj2, (q0_2) obj);
                return;
            // Target goes through uncast here, so only value needs to be a y7_2.
            case 28:
                y7_2.a(obj2, (y7_2) obj);
                return;
            // Reached by any opcode outside 0 to 28, needing target as SdkInitializationListener
            // and value as String.
            default:
                InMobiSdk.c((SdkInitializationListener) obj2, (String) obj);
                return;
        }
    }

    /**
     * Takes opcode, target, value in field order, so new MultiDispatchTask(3, h, j) runs H5.a(h,
     * j) with h as the H5 and j as the j8_2.
     */
    public MultiDispatchTask(int i, Object obj, Object obj2) {
        this.opcode = i;
        this.target = obj;
        this.value = obj2;
    }
}
