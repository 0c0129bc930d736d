package observer

import androidx.lifecycle.Observer

/**
 * LiveData observer that hands each value to a screen's status handler (a function of one
 * argument); kind names the call site. A null value (a status reset when a view is destroyed) is
 * not handed on.
 */
class ObserverAdapter(val kind: Int, private val handler: Function1<*, Unit>) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        if (value != null) (handler as (Any) -> Unit)(value)
    }
}
