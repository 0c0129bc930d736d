// Stand-ins for Material TextInputLayout's end-icon delegates (ClearTextEndIconDelegate, EndIconDelegate,
// PasswordToggleEndIconDelegate; package-private in the served Material library), as ui/listener/ClickListener reads
// them. Members that it calls only.
package textfield

import android.widget.EditText

open class ClearTextIconDelegate {
    @JvmField var editText: EditText? = null

    open fun refreshIconState() {
    }
}

interface IconActionDelegate {
    fun handleIconClick()
}

open class PasswordToggleIconDelegate {
    @JvmField var editText: EditText? = null

    open fun refreshIconState() {
    }
}
