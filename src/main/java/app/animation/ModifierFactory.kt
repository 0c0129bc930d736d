/*
 * Dispatches on modeId to one of several bodies that share the captured dataPayload, whose
 * expected type changes with the mode. Mode 0 returns the payload as an animation spec, which is
 * how AnimatedContentLambda gets its float spec. Modes 1 and 2 build a remembered modifier through
 * composedModifier, and mode 3 writes a materialized modifier into a wrapped composer. Mode 4
 * renders the payload as a label, and any other mode builds a Function1 through createAction.
 */
package app.animation

import android.view.View
import f0.c2_2
import f0.g1_2
import kotlin.jvm.internal.Lambda
import t.p0_2
import x.n0_2

/**
 * Three-argument lambda whose body is selected by [modeId]. [dataPayload] holds the value
 * captured by the selected body.
 */
class ModifierFactory(@JvmField val dataPayload: Any?, @JvmField val modeId: Int) : Lambda<Any?>(3), kj.d_2 {

    /**
     * Reached from invoke for every modeId outside 0 to 4: mode 5 casts the payload to vj.g_2, and
     * any other value, such as 6 or -1, casts it to bk.d_2.
     */
    fun createAction(scope: ak.g_2, first: Any?, second: Any?): Function1<*, *> {
        return when (modeId) {
            5 -> c.c_2(second, dataPayload as vj.g_2, scope, 10)
            else -> a4.t_2(14, dataPayload as bk.d_2, first)
        }
    }

    fun composedModifier(modifier: q0.k_2, composer: f0.h_2): q0.k_2 {
        val empty: be.e_2 = g8.a_2.d
        // invoke routes both modes 1 and 2 here, but only 1 matches this when; mode 2 takes the
        // else branch, which expects a t0.o_2 payload.
        when (modeId) {
            1 -> {
                val composerImpl = composer as f0.x_2
                composerImpl.U(-992853993)
                composerImpl.U(-1031410916)
                val view = composerImpl.i(l1.g0_2.f) as View
                // Remembered values are recreated when their key changed or the slot is still empty.
                composerImpl.U(1157296644)
                val viewChanged = composerImpl.e(view)
                var rememberedState = composerImpl.z()
                if (viewChanged || rememberedState === empty) {
                    rememberedState = z.a_2(view)
                    composerImpl.f0(rememberedState)
                }
                composerImpl.p(false)
                val viewState = rememberedState as z.a_2
                composerImpl.p(false)
                // The second remembered value is keyed on the first, so a new View yields a new
                // z.a_2 and, in turn, a new z.f_2.
                composerImpl.U(1157296644)
                val stateChanged = composerImpl.e(viewState)
                var rememberedModifier = composerImpl.z()
                if (stateChanged || rememberedModifier === empty) {
                    rememberedModifier = z.f_2(viewState)
                    composerImpl.f0(rememberedModifier)
                }
                composerImpl.p(false)
                val viewModifier = rememberedModifier as z.f_2
                val payload = dataPayload as z.c_2
                // The extra i_2.b call runs only for z.e_2 payloads; other z.c_2 payloads return
                // the modifier without it.
                if (payload is z.e_2) {
                    com.facebook.internal.i_2.b(payload, s.j_2(9, payload, viewModifier), composerImpl)
                }
                composerImpl.p(false)
                return viewModifier
            }
            else -> {
                val composerImpl = composer as f0.x_2
                composerImpl.U(-307396750)
                val ownerState = dataPayload as t0.o_2
                composerImpl.U(1157296644)
                val ownerChanged = composerImpl.e(ownerState)
                var remembered = composerImpl.z()
                if (ownerChanged || remembered === empty) {
                    remembered = t0.q_2(ownerState)
                    composerImpl.f0(remembered)
                }
                composerImpl.p(false)
                val ownerModifier = remembered as t0.q_2
                composerImpl.p(false)
                return ownerModifier
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (modeId) {
            0 -> {
                val segment = p1 as p0_2
                val composer = p2 as f0.h_2
                (p3 as Number).toInt()
                val composerImpl = composer as f0.x_2
                composerImpl.U(438406499)
                // The segment is ignored, so every segment gets the same captured spec.
                val spec = dataPayload as t.t_2
                composerImpl.p(false)
                return spec
            }
            1 -> {
                val modifier = p1 as q0.k_2
                val composer = p2 as f0.h_2
                (p3 as Number).toInt()
                return composedModifier(modifier, composer)
            }
            2 -> {
                val modifier = p1 as q0.k_2
                val composer = p2 as f0.h_2
                (p3 as Number).toInt()
                return composedModifier(modifier, composer)
            }
            3 -> {
                // Two composers are in play: the payload is materialized with p2, but J writes the
                // result under k1.a_2.c through the composer unwrapped from the c2_2 receiver.
                val receiverComposer = (p1 as c2_2).a
                val composer = p2 as f0.h_2
                (p3 as Number).toInt()
                val materialized = l8.l_2.k(composer, dataPayload as q0.k_2)
                val composerImpl = receiverComposer as f0.x_2
                composerImpl.U(509942095)
                com.facebook.applinks.b_2.J(composerImpl, materialized, k1.a_2.c)
                composerImpl.p(false)
                return Unit
            }
            4 -> {
                val scope = p1 as n0_2
                val composer = p2 as f0.h_2
                val changedFlags = (p3 as Number).toInt()
                // With changedFlags = 16, 16 and 0x51 is 16, so w() decides whether O() replaces
                // rendering; 17 gives 17 and renders.
                if ((changedFlags and 0x51) == 16 && (composer as f0.x_2).w()) {
                    (composer as f0.x_2).O()
                } else {
                    val compositionLocal: g1_2 = f0.y_2.a
                    // A null payload is replaced by an empty string before the call below.
                    val label = dataPayload as String?
                    d0.e0_2.b(
                        label ?: "", null,
                        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.w_2.b, 0L, null,
                        v1.n_2.h, null, 0L, null, null, 0L, 2, false, 1, null, null, composer, 196992, 3120, 55258
                    )
                }
                return Unit
            }
            else -> return createAction(p1 as ak.g_2, p2, p3)
        }
    }
}
