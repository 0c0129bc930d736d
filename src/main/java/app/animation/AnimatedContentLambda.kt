/*
 * Holds the captured arguments for one of two render paths and runs the chosen one when invoked
 * with a composer and an int of change bits. The kind-0 constructor stores a transition, a spec, a
 * target value and a content lambda. That path builds a float animation whose spec comes from a
 * ModifierFactory in mode 0, then hands the captured target value to the content lambda. The
 * kind-1 constructor stores an m0.f_2 and forwards everything to its c method.
 */
package app.animation

import f0.c2_2
import kotlin.jvm.internal.Lambda
import t.q0_2
import t.u0_2
import t.x0_2
import t.y0_2

/**
 * Two-argument composable lambda. Kind 0 renders animated content inside a box whose
 * alpha follows the transition; kind 1 re-invokes a composable lambda for recomposition.
 */
class AnimatedContentLambda : Lambda<Any?>, Function2<Any?, Any?, Any?> {
    /**
     * Set only by the constructors, to 0 or 1; renderContent sends every value other than 0 down
     * the m0.f_2 forwarding branch.
     */
    @JvmField val kind: Int
    /**
     * A u0_2 when kind is 0 and an m0.f_2 when kind is 1; the casts in renderContent rely on this
     * pairing and throw ClassCastException if it is broken.
     */
    @JvmField val owner: Any?
    @JvmField val value: Any?
    @JvmField val arg: Any?
    @JvmField val content: Any?
    @JvmField val flags: Int

    constructor(renderer: m0.f_2, value: Any?, arg: Any?, content: Any?, flags: Int) : super(2) {
        this.kind = 1
        this.owner = renderer
        this.value = value
        this.arg = arg
        this.content = content
        this.flags = flags
    }

    /**
     * Here value holds the target state and arg holds the spec, while the kind-1 constructor
     * stores its value and arg as given.
     */
    constructor(transition: u0_2, flags: Int, animationSpec: t.t_2, targetState: Any?, content: kj.d_2) : super(2) {
        this.kind = 0
        this.owner = transition
        this.flags = flags
        this.arg = animationSpec
        this.value = targetState
        this.content = content
    }

    fun renderContent(composer: f0.h_2, changed: Int) {
        val flags = this.flags
        val owner = this.owner
        when (kind) {
            0 -> {
                // For example, changed = 2 gives 2 and 0xb = 2, so w() is consulted and a true
                // result ends the call after O(); changed = 3 gives 3 and renders. This return
                // comes before any U call, so nothing is left open.
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as f0.x_2
                    if (composerImpl.w()) {
                        composerImpl.O()
                        return
                    }
                }
                val transition = owner as u0_2
                val specFactory = ModifierFactory(arg as t.t_2, 0)
                val stateFlags = flags and 0xe
                val composerImpl = composer as f0.x_2
                composerImpl.U(-1338768149)
                val converter: x0_2 = y0_2.a
                val shifted = stateFlags shl 3
                // Worked example: flags = 0x26 gives stateFlags 6 and shifted 48, so
                // animationFlags is 6 and (animationFlags shr 3) and 0x70 passed below is 0.
                val animationFlags = (shifted and 0xe000) or ((stateFlags and 0xe) or (shifted and 0x380) or (shifted and 0x1c00))
                composerImpl.U(-142660079)
                val initialState = transition.b()
                composerImpl.U(-438678252)
                val targetState = value
                // Each endpoint is 1 when the transition's state equals the captured target and 0
                // otherwise; if b() matches but d() does not, the animation runs from 1 to 0, and
                // if both match it stays at 1.
                val initialAlpha: Float = if (initialState == targetState) 1.0f else 0.0f
                composerImpl.p(false)
                val currentTarget = transition.d()
                composerImpl.U(-438678252)
                val targetAlpha: Float = if (currentTarget == targetState) 1.0f else 0.0f
                composerImpl.p(false)
                // ModifierFactory mode 0 ignores the segment passed as transition.c() and returns
                // the captured arg unchanged, so arg is the spec used here.
                val animation: q0_2 = d5.m_2.B(
                    transition, initialAlpha, targetAlpha,
                    specFactory.invoke(transition.c(), composer, (animationFlags shr 3) and 0x70) as t.t_2, converter,
                    "FloatAnimation", composer
                )
                composerImpl.p(false)
                composerImpl.p(false)
                val baseModifier = q0.i_2.b
                composerImpl.U(1157296644)
                val animationChanged = composerImpl.e(animation)
                var remembered = composerImpl.z()
                // A new s.p_2 wrapper is built and stored with f0 only when e(animation) is true
                // or z() still yields the sentinel g8.a_2.d; otherwise the stored one is reused.
                if (animationChanged || remembered === g8.a_2.d) {
                    remembered = s.p_2(animation, 0)
                    composerImpl.f0(remembered)
                }
                composerImpl.p(false)
                val modifier = com.bumptech.glide.c_2.G(baseModifier, remembered as Function1<*, *>)
                val contentLambda = content as kj.d_2
                composerImpl.U(-1990474327)
                val measurePolicy: i1.l_2 = x.p_2.c(el.a_2.f, false, composer)
                composerImpl.U(1376089335)
                val density = composerImpl.i(l1.y0_2.e) as c2.b_2
                val layoutDirection = composerImpl.i(l1.y0_2.k) as c2.i_2
                val nodeFactory: h1.a_2 = k1.a_2.b
                val materialized: m0.f_2 = com.moloco.sdk.internal.publisher.j0_2.I0(modifier)
                // This path needs composerImpl.a to be an f0.d_2; otherwise the branch calls the
                // static w helper and then throws NullPointerException.
                if (composerImpl.a !is f0.d_2) {
                    com.facebook.applinks.b_2.w()
                    throw NullPointerException()
                }
                composerImpl.W()
                // K selects between j(nodeFactory) and h0() before the three J calls below write
                // measurePolicy, density and layoutDirection under the k1.a_2 keys e, d and f.
                if (composerImpl.K) {
                    composerImpl.j(nodeFactory)
                } else {
                    composerImpl.h0()
                }
                composerImpl.x_3 = false
                com.facebook.applinks.b_2.J(composer, measurePolicy, k1.a_2.e)
                com.facebook.applinks.b_2.J(composer, density, k1.a_2.d)
                com.facebook.applinks.b_2.J(composer, layoutDirection, k1.a_2.f)
                composerImpl.o()
                materialized.invoke(c2_2(composer), composer, 0)
                composerImpl.U(2058660585)
                composerImpl.U(-1253629305)
                composerImpl.U(-222715758)
                // The content gets the captured target value, not the transition's current state;
                // its bits come from flags, e.g. flags = 0x2000 gives (0x2000 shr 9) and 0x70 =
                // 16.
                contentLambda.invoke(targetState, composer, (flags shr 9) and 0x70)
                composerImpl.p(false)
                composerImpl.p(false)
                composerImpl.p(false)
                // p(true) is the only true argument in this body; when editing, keep these closing
                // calls in the same count and order relative to the U calls above.
                composerImpl.p(true)
                composerImpl.p(false)
                composerImpl.p(false)
                return
            }
            else -> {
                (owner as m0.f_2).c(value, arg, content, composer, flags or 1)
                return
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p1 must be an f0.h_2 and p2 a Number, or the casts throw ClassCastException; Unit is
        // returned for both kinds.
        renderContent(p1 as f0.h_2, (p2 as Number).toInt())
        return Unit
    }
}
