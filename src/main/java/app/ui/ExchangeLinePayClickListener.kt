/*
 * Handles taps on the exchange screen and picks the action from the type given at construction.
 * Types 0 and 1 each open a fixed URI through an ACTION_VIEW intent, and any other value asks for
 * confirmation before the request goes on.
 */
package app.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.view.fragment.ExchangeLinePayFragment

class ExchangeLinePayClickListener(
    private val fragment: ExchangeLinePayFragment,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(type) {
            0 -> {
                val intent = Intent(Intent.ACTION_VIEW).apply { data = Uri.parse("mailto:support@service.example") }
                fragment.startActivity(intent)
            }
            1 -> {
                val intent = Intent(Intent.ACTION_VIEW).apply { data = Uri.parse("https://line.me/R/app/YOUR_LIFF_ID/?liff.state=/setting/b2c/transfer") }
                fragment.startActivity(intent)
            }
            else -> {
                AlertDialog.Builder(fragment.requireContext()).apply {
                    setMessage(fragment.getString(R.string.exchange_point_request_confirm))
                    setNegativeButton(fragment.getString(R.string.app_cancel), ConstantReadClickListener(7))
                    // Only the positive button hands control to ExchangeLinePayDialogListener. The
                    // dialog cannot be dismissed by back or an outside tap, so the user must
                    // choose one of the two buttons.
                    setPositiveButton(fragment.getString(R.string.exchange_point_do), ExchangeLinePayDialogListener(fragment, 0))
                    setCancelable(false)
                    show()
                }
            }
        }
    }
}
