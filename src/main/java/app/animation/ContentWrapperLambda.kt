/*
 * Stores the arguments of one of two calls and, when invoked with a composer and a Number, replays
 * that call with the low changed bit forced on. Kind 0 passes a transition, a spec, a key function
 * and a content lambda to tj.j0_2.f. Kind 1 passes three nullable strings and a Function0 to
 * w_2.a.
 */
package app.animation

import kotlin.jvm.internal.Lambda
import t.u0_2

/**
 * Two-argument composable lambda that re-invokes a composable function with its captured
 * arguments; [kind] selects which function.
 */
class ContentWrapperLambda : Lambda<Any?>, Function2<Any?, Any?, Any?> {
    @JvmField val kind: Int
    @JvmField val modifier: q0.k_2
    /**
     * first, second and third hold strings for kind 1 but the transition, spec and key function
     * for kind 0; the casts in invoke depend on that pairing.
     */
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField val callback: xi.e_2
    /**
     * Passed on with bit 0 set, e.g. 6 becomes 7, while defaultBits is passed unchanged.
     */
    @JvmField val changedBits: Int
    @JvmField val defaultBits: Int

    constructor(
        modifier: q0.k_2,
        firstText: String?,
        secondText: String?,
        thirdText: String?,
        onClick: Function0<*>,
        changedBits: Int,
        defaultBits: Int
    ) : super(2) {
        this.kind = 1
        this.modifier = modifier
        this.first = firstText
        this.second = secondText
        this.third = thirdText
        this.callback = onClick
        this.changedBits = changedBits
        this.defaultBits = defaultBits
    }

    constructor(
        transition: u0_2,
        modifier: q0.k_2,
        animationSpec: t.t_2,
        contentKey: Function1<*, *>,
        content: kj.d_2,
        changedBits: Int,
        defaultBits: Int
    ) : super(2) {
        this.kind = 0
        this.first = transition
        this.modifier = modifier
        this.second = animationSpec
        this.third = contentKey
        this.callback = content
        this.changedBits = changedBits
        this.defaultBits = defaultBits
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as f0.h_2
        (p2 as Number).toInt()
        when (kind) {
            0 -> tj.j0_2.f(
                first as u0_2, modifier, second as t.t_2, third as Function1<*, *>, callback as kj.d_2,
                composer, changedBits or 1, defaultBits
            )
            else -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.w_2.a(
                modifier, first as String?, second as String?, third as String?, callback as Function0<*>,
                composer, changedBits or 1, defaultBits
            )
        }
        return Unit
    }
}
