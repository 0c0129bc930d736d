package app.ui

import android.view.View
import androidx.lifecycle.Observer
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.fragment.LoginFragment

/**
 * Load-state observer of a screen; kind 1 is the login screen: its progress overlay shows while loading.
 */
class FragmentStateObserver(val fragment: Any, val kind: Int) : Observer<Status<*>?> {
    override fun onChanged(value: Status<*>?) {
        when (kind) {
            1 -> (fragment as LoginFragment).binding?.progress?.visibility =
                if (value == Status.Loading || value == Status.Refreshing) View.VISIBLE else View.GONE
        }
    }
}
