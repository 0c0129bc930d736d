package app.ui

import android.text.Editable
import android.text.TextWatcher
import app.databinding.SupportMovingBaseBinding
import co.nordevik.mikoshi.view.fragment.ExchangeLinePayFragment

/**
 * Watches one input of the LINE Pay exchange (field 0: LINE Pay number, 1: last 4 phone digits),
 * stores it in the fragment and updates the exchange button.
 */
class FieldTextWatcher(
    private val binding: SupportMovingBaseBinding,
    private val fragment: ExchangeLinePayFragment,
    private val field: Int
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (field == 0) fragment.lpNumber = s?.toString().orEmpty() else fragment.phoneNumber = s?.toString().orEmpty()
        ExchangeLinePayFragment.updateSubmitButton(fragment, fragment.lpNumber, fragment.phoneNumber)
    }
}
