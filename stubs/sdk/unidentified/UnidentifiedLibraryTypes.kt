// Stand-ins for three library classes that app/ui/DispatchLambda's merged branches reach under repackaged names
// (g6.p_2, r9.a_2 with the lambda i.a_2, h5.b0_2) and that could not be matched to a served library's public API:
// a holder of a lazy value, an action target with the merged lambda bound to it, and a wrapper of one value.
// Members that DispatchLambda reads only.
package unidentified

class LazyHolder(@JvmField val t: Lazy<Any?>)

open class ActionTarget

class BoundAction(val target: ActionTarget, val kind: Int)

class ValueWrapper(@JvmField val d: Any?)

/**
 * A generated Room DAO that app/media2/SnapshotTask's kind 1 runs a shared statement on (decompiled as
 * com.google.firebase.messaging.o_2, not a class of the served firebase-messaging): its database in b and its
 * shared statement in e.
 */
open class StatementDao(@JvmField val b: Any?, @JvmField val e: Any?)

/**
 * The date picker's year/month selector toggle that ui/listener/ClickListener's kind 2 reaches (decompiled as
 * com.google.android.material.datepicker.n_2; its members are package-private in the served Material library).
 */
open class CalendarSelectorToggle {
    open fun m() {
    }

    companion object {
        @JvmField
        val P: Any? = null
    }
}
