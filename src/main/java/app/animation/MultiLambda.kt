/*
 * A single one-argument function object runs one of many unrelated bodies, chosen by the kind
 * passed at construction, and casts both target and the argument to the types that kind expects.
 * Calls enter through invoke(Any?). Some kinds run inline; the others are forwarded to typed
 * helpers such as invoke(Throwable?), disposableEffect, animationSpec, onPointerChange and
 * onValue, which switch on kind again. Each helper's else branch therefore serves whichever routed
 * kind is not listed explicitly. Kinds 4 to 8, 11, 12, 16 and anything from 29 upward fall to the
 * final else branch, so a wrong argument type shows up as a ClassCastException.
 */
package app.animation

import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.databinding.AmazonLinkageBinding
import app.ui.actions.MultiActionLambda
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.fragment.GmoQuestionnaireExplanationFragment
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda

/**
 * Several one-argument lambdas merged into one class; [kind] selects the body that runs.
 */
class MultiLambda(
    @JvmField
    val target: Any?,

    @JvmField val kind: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Kinds 0 and 1 share animationSpec, and kinds 14 and 18 share disposableEffect; each helper
     * tells them apart by kind. Kinds 15, 23, 26 and 27 share invoke(Throwable?).
     */
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> return animationSpec(o as t.p0_2)

            1 -> return animationSpec(o as t.p0_2)

            2 -> {
                val props = o as t0.l_2
                // The flag becomes false only when the nested a field equals 1. For example, a of
                // 1 gives false, and a of 0 or 2 gives true.
                props.a = !(((((target as c1.b_2) as c1.c_2).b.value) as c1.a_2).a == 1)
                return Unit
            }

            3 -> {
                onPointerChange(o as g1.p_2)
                return Unit
            }

            9 -> {
                onValue(o!!)
                return Unit
            }

            10 -> {
                val destination = o as t0.h_2
                val result: Boolean
                // Landing on the target itself returns false and skips the move. Any other
                // destination must have a non-null c, or the call throws before h8.d_2.H runs.
                if (destination == target as t0.h_2) {
                    result = false
                } else {
                    if (destination.c == null) {
                        throw IllegalStateException("Move focus landed at the root.")
                    }
                    h8.d_2.H(destination)
                    result = true
                }
                return result
            }

            13 -> {
                onDraw(o as x0.g_2)
                return Unit
            }

            14 -> return disposableEffect(o as f0.DisposableEffectScope)

            15 -> {
                invoke(o as Throwable?)
                return Unit
            }

            17 -> {
                val owner = o as l1.u1_2
                val node = target as l1.a0_2
                // Observation is registered only while owner.p() is true; otherwise the call
                // returns Unit without doing anything.
                if (owner.p()) {
                    val snapshotObserver = node.d.snapshotObserver
                    val action = MultiActionLambda(5, owner, node)
                    snapshotObserver.a(owner, node.y, action)
                }
                return Unit
            }

            18 -> return disposableEffect(o as f0.DisposableEffectScope)

            19 -> {
                onValue(o!!)
                return Unit
            }

            20 -> {
                o1.p_2.b(o as o1.r_2, (target as o1.f_2).a)
                return Unit
            }

            21 -> {
                val key = o as v1.u_2
                val resolver = target as v1.h_2
                val weight = key.b
                val style = key.c
                val synthesis = key.d
                val args = key.e
                // The lookup key is rebuilt with its first field set to null while b to e are
                // kept, so keys that differ only in that field resolve the same way.
                return (resolver.a(v1.u_2(null, weight, style, synthesis, args)) as v1.v_2).b
            }

            22 -> {
                (target as k1.s_2).B(o as c2.b_2)
                return Unit
            }

            23 -> {
                invoke(o as Throwable?)
                return Unit
            }

            24 -> {
                val key = o as String
                val controller = target as a4.a0_2
                val d = controller.d
                val values = (controller.h.value as Map<*, *>).values
                val list = ArrayList<Any?>()
                // The b of every map value is gathered into one list; this list is combined with d
                // and then with k's list.
                for (entry in values) {
                    yi.e0_2.n((entry as a4.x_2).b, list)
                }
                val combined = yi.h0_2.J(list, d)
                // The result is true only when the key appears in none of the combined lists.
                return !yi.h0_2.J(controller.k.value as List<*>, combined).contains(key)
            }

            25 -> {
                val entry = o as a4.m_2
                val owner = target as c4.k_2
                return a3.s_2(1, owner, entry)
            }

            26 -> {
                invoke(o as Throwable?)
                return Unit
            }

            27 -> {
                invoke(o as Throwable?)
                return Unit
            }

            28 -> {
                val isEnabled = o as Boolean
                // In Android, visibility 8 is View.GONE and 0 is View.VISIBLE. An enabled button
                // therefore hides the notice, and a disabled button shows it.
                if (isEnabled) {
                    val binding = target as AmazonLinkageBinding
                    (binding.button as Button).isEnabled = true
                    (binding.disabledNotice as TextView).visibility = 8
                } else {
                    val binding = target as AmazonLinkageBinding
                    (binding.button as Button).isEnabled = false
                    (binding.disabledNotice as TextView).visibility = 0
                }
                return Unit
            }

            else -> {
                // The Status value serves only as a type check here. The dialog text comes from
                // string resources, params.k is set, and builder.d() runs after all of the
                // configuration.
                o as Status
                val fragment: Fragment = target as GmoQuestionnaireExplanationFragment
                val builder = h.j_2(fragment.requireContext())
                val message = fragment.getString(co.nordevik.mikoshi.R.string.gmo_questionnaire_done_unsubscription)
                val params = builder.a
                params.f = message
                l3.h_2.u(17, builder, fragment.getString(co.nordevik.mikoshi.R.string.app_ok))
                params.k = false
                builder.d()
                return Unit
            }
        }
    }

    fun invoke(e: Throwable?) {
        when (kind) {
            15 -> {
                val input = target as g1.d0_2
                // Any pending d receives the error through q. d is then cleared, so a repeated
                // call finds nothing to pass on.
                val continuation = input.d
                continuation?.q(e)
                input.d = null
                return
            }

            23 -> {
                // An error is reported only when it is non-null. Removing the path entry from the
                // shared map, under the class-wide lock k, happens on both success and failure.
                if (e != null) {
                    (target as j3.i0_2).g.i(j3.j_2(e))
                }
                val lock = j3.i0_2.k
                val store = target as j3.i0_2
                synchronized(lock) {
                    j3.i0_2.j.remove(store.c().absolutePath)
                }
                return
            }

            26 -> {
                val work = target as g5.m_2
                // A null error means normal completion, so require throws IllegalArgumentException
                // unless the future is already done. Cancellation cancels the future with
                // interruption. Any other error is passed to i as its cause, or as itself when it
                // has no cause.
                if (e == null) {
                    require(work.b.isDone)
                } else if (e is CancellationException) {
                    work.b.cancel(true)
                } else {
                    val future = work.b
                    val cause = e.cause
                    future.i(cause ?: e)
                }
                return
            }

            else -> {
                (target as se.a_2).cancel(false)
                return
            }
        }
    }

    /**
     * Kind 14 wraps an f0.z_2 with tag 2. The other kind, 18, wraps an l1.a1_2 with tag 3.
     */
    fun disposableEffect(scope: f0.DisposableEffectScope): f0.o0_2 {
        when (kind) {
            14 -> {
                val effect = target as f0.z_2
                return c.b_2(effect, 2)
            }

            else -> {
                val effect = target as l1.a1_2
                return c.b_2(effect, 3)
            }
        }
    }

    /**
     * For kind 0, a PreEnter-to-Visible segment takes its spec from d and a Visible-to-PostExit
     * segment takes it from e. Any other segment, or a null value or spec, falls back to s.w_2.e.
     * For example, Visible to PostExit with e.value null returns s.w_2.e. Kind 1 returns s.w_2.d
     * in every case; its branches differ only in which value they pass to a4.c0_2.w.
     */
    fun animationSpec(segment: t.p0_2): t.t_2 {
        val postExit = s.t_2.PostExit
        val visible = s.t_2.Visible
        val preEnter = s.t_2.PreEnter
        when (kind) {
            0 -> {
                val spec: t.t_2?
                if (segment.a(preEnter, visible)) {
                    val value = (target as s.c0_2).d.value as s.l_2?
                    spec = value?.c
                } else if (!segment.a(visible, postExit)) {
                    spec = s.w_2.e
                } else {
                    val value = (target as s.c0_2).e.value as s.l_2?
                    spec = value?.c
                }
                return spec ?: s.w_2.e
            }

            else -> {
                val spec: t.g0_2
                if (segment.a(preEnter, visible)) {
                    a4.c0_2.w((target as s.l0_2).c.value)
                    spec = s.w_2.d
                } else if (segment.a(visible, postExit)) {
                    a4.c0_2.w((target as s.l0_2).d.value)
                    spec = s.w_2.d
                } else {
                    spec = s.w_2.d
                }
                return spec
            }
        }
    }

    fun onPointerChange(change: g1.p_2) {
        when (kind) {
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val function = target as (g1.p_2, u0.c_2) -> Any?
                val previous = change.f
                val delta = u0.c_2.d(change.c, previous)
                // When change.b() is true, the offset is u0.c_2.c. Otherwise it is the difference
                // between c and the previous position f.
                val offset = if (change.b()) u0.c_2.c else delta
                function.invoke(change, u0.c_2(offset))
                // change.a() runs only after the callback has seen the change.
                change.a()
                return
            }

            else -> {
                a4.c0_2.w(target)
                val position = change.c
                throw NullPointerException()
            }
        }
    }

    fun onValue(value: Any) {
        when (kind) {
            9 -> {
                val holder = target as o0.z_2
                // Nothing happens once f is set. Under the d lock, both g and its d must be
                // non-null, or !! throws NullPointerException.
                if (!holder.f) {
                    synchronized(holder.d) {
                        val entry = holder.g!!
                        val key = entry.d!!
                        entry.b.b(value, key)
                    }
                }
                return
            }

            else -> {
                (target as vj.k_2).j(Unit)
                return
            }
        }
    }

    /**
     * Drawing is delegated to the b held by the target, passing the scope unchanged.
     */
    fun onDraw(scope: x0.g_2) {
        (target as z0.e0_2).b.a(scope)
    }
}
