package app.ui

import android.text.InputFilter
import android.text.Spanned

/**
 * Input filter of the id fields (kind 0 registration id and referral code, kind 2 login id): keeps only ASCII letters and digits.
 */
class AlphanumericInputFilter(val kind: Int) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = StringBuilder()
        for (i in start until end) {
            val c = source[i]
            if (c in 'a'..'z' || c in 'A'..'Z' || c in '0'..'9') kept.append(c)
        }
        // null keeps the source as typed
        return if (kept.length == end - start) null else kept
    }
}
