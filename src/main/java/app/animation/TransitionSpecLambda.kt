/*
 * Maps a transition segment to an animation spec each time it is invoked with the segment, a
 * composer and a Number. createSpec tests PreEnter to Visible first and Visible to PostExit
 * second. Because of this order, a segment for which both tests return true gets the enter spec.
 */
package app.animation

import kotlin.jvm.internal.Lambda
import t.p0_2

/**
 * Picks the animation spec for an enter/exit segment. Type 0 uses the transitions' fade specs,
 * any other type always falls back to the default spec.
 */
class TransitionSpecLambda(
    @JvmField val enterTransition: s.x_2,
    @JvmField val exitTransition: s.y_2,
    @JvmField val typeFlag: Int
) : Lambda<Any?>(3), kj.d_2 {

    fun createSpec(segment: p0_2, composer: f0.h_2): t.t_2 {
        val postExit = s.t_2.PostExit
        val visible = s.t_2.Visible
        val preEnter = s.t_2.PreEnter
        when (typeFlag) {
            0 -> {
                val composerImpl = composer as f0.x_2
                composerImpl.U(-57153604)
                val spec: t.t_2
                if (segment.a(preEnter, visible)) {
                    val fade: s.d0_2? = enterTransition.a.a
                    // A null fade yields s.w_2.c; for example, an enter transition whose a.a is
                    // null animates with that default.
                    spec = fade?.b ?: s.w_2.c
                } else if (segment.a(visible, postExit)) {
                    val fade: s.d0_2? = exitTransition.a.a
                    spec = fade?.b ?: s.w_2.c
                } else {
                    // A segment for which neither test returns true also gets s.w_2.c.
                    spec = s.w_2.c
                }
                composerImpl.p(false)
                return spec
            }
            else -> {
                val composerImpl = composer as f0.x_2
                composerImpl.U(-53984035)
                val spec: t.g0_2
                // The same two tests run here, but every branch returns s.w_2.c.
                if (segment.a(preEnter, visible)) {
                    enterTransition.a.javaClass
                    spec = s.w_2.c
                } else if (segment.a(visible, postExit)) {
                    exitTransition.a.javaClass
                    spec = s.w_2.c
                } else {
                    spec = s.w_2.c
                }
                composerImpl.p(false)
                return spec
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val segment = p1 as p0_2
        val composer = p2 as f0.h_2
        (p3 as Number).toInt()
        return createSpec(segment, composer)
    }
}
