/*
 * Binds a point program row so that a tap on its root layout opens the exchange screen matching
 * the row's title text. Construction maps ten views into an array, hands six of them to the base
 * binding, marks dirty bit 0x4 and requests a rebind. executeBindings consumes the bit and
 * installs mCallback as the click listener, which leads to onClick. mDirtyFlags is read and
 * written only under a lock on this.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.navigation.ActionOnlyNavDirections
import app.callback.BindingClickCallback
import app.callback.BindingClickListener
import app.work.NavigationHelper
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.PointProgramType
import co.nordevik.mikoshi.view.MainActivity

class PointProgramItemBinding private constructor(view: View, os: Array<Any?>) : NotificationItemBinding(
    view,
    os[7]?.let { it as TextView },
    os[8]?.let { it as TextView },
     os[1]?.let { it as androidx.constraintlayout.widget.ConstraintLayout },
    os[9]?.let { it as View },
    os[3]?.let { it as ImageView },
    os[6]?.let { it as TextView },
), BindingClickListener {

    // Ten is the array size, one more than the highest index (9) in sViewsWithIds.
    constructor(view: View) : this(view, mapBindings(null, view, 10, null, sViewsWithIds))

    var mDirtyFlags : Long = -1L
    val mCallback = BindingClickCallback(this, 1)

    init {
        // Tags on the root layout and outer layout are cleared before the binding registers itself
        // under R.id.dataBinding.
        this.rootLayout.tag = null
        (os[0] as androidx.constraintlayout.widget.ConstraintLayout).tag = null
        view.setTag(R.id.dataBinding, this)
        synchronized(this) {
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    companion object{
        val sViewsWithIds = SparseIntArray().apply {
            put(R.id.program_icon_container, 2)
            put(R.id.program_icon, 3)
            put(R.id.exchange_fee_label, 4)
            put(R.id.exchange_term_label, 5)
            put(R.id.rate, 6)
            put(R.id.exchange_fee_value, 7)
            put(R.id.exchange_term_value, 8)
            put(R.id.masking_gray, 9)
        }
    }

    // The title text serves as the program key: it is compared with each PointProgramType code,
    // and a title matching none of them leads to no navigation.
    override fun onClick(position: Int) {
        val vm = viewModel
        val type: String? = titleText
        // vms can be null at this point, so check here
        if (vm != null) {
            vm.fragment.apply {
                // Navigation happens only while the fragment is at least STARTED and hosted by
                // MainActivity; otherwise the tap is ignored.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    if (activity !is MainActivity) return@apply
                    // One try covers all four cases, so an IllegalArgumentException from any
                    // navigate call is printed and the tap ends.
                    try {
                        when(type) {
                            PointProgramType.LINE_PAY.code -> {
                                val action = ActionOnlyNavDirections(R.id.action_selectPointsFragment_to_exchangeLinePayFragment)
                                NavigationHelper.findNavController(this).navigate(action)
                            }
                            PointProgramType.G_POINT.code -> {
                                val action = ActionOnlyNavDirections(R.id.action_selectPointsFragment_to_exchangeGPointFragment)
                                NavigationHelper.findNavController(this).navigate(action)
                            }
                            PointProgramType.DIGICO.code -> {
                                val action = ActionOnlyNavDirections(R.id.action_selectPointsFragment_to_exchangePointsFragment)
                                NavigationHelper.findNavController(this).navigate(action)
                            }
                            PointProgramType.DOTMONEY.code -> {
                                val action = ActionOnlyNavDirections(R.id.action_selectPointsFragment_to_exchangeDotmoneyFragment)
                                NavigationHelper.findNavController(this).navigate(action)
                            }
                        }
                    }catch (e:IllegalArgumentException){
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    // Clears the flags under the lock, then installs the listener on the root layout only if bit
    // 0x4 was pending.
    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        if (dirtyFlags and 0x4L != 0L) this.rootLayout.setOnClickListener(mCallback)
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    // Raising bit 0x4 again makes the next executeBindings reinstall the click listener.
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    // Accepts no variables and returns false for every id.
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
