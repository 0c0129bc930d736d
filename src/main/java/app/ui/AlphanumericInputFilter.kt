package app.ui

import android.text.InputFilter
import android.text.Spanned

/**
 * Input filter of the id fields (kind 0 registration id and referral code, kind 2 login id, kind 3 reset-password login id):
 * keeps only ASCII letters and digits. Kind 4 (reset-password contact mail address) keeps printable ASCII without spaces.
 */
class AlphanumericInputFilter(val kind: Int) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = StringBuilder()
        for (i in start until end) {
            val c = source[i]
            if (c in 'a'..'z' || c in 'A'..'Z' || c in '0'..'9' || (kind == 4 && c in '!'..'~')) kept.append(c)
        }
        // null keeps the source as typed
        return if (kept.length == end - start) null else kept
    }
}
