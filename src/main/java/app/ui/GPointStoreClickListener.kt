/*
 * Handles clicks on the point exchange screen, with kind choosing the action. Kinds 0 to 3 each
 * open a fixed external web page through an ACTION_VIEW intent. Any other kind asks for
 * confirmation before an exchange request. That dialog cannot be cancelled by back or outside
 * taps, so the user must pick cancel or the exchange button, and the exchange button hands off to
 * ExchangeGPointClickListener with kind 0.
 */
package app.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.view.fragment.ExchangeGPointFragment
import androidx.appcompat.app.AlertDialog

class GPointStoreClickListener(
    private val fragment: ExchangeGPointFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when(kind) {
            0 -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://pmall.gpoint.co.jp/shopsearch/?penservice=gtop")
                // If no installed app can view the link, startActivity throws
                // ActivityNotFoundException.
                fragment.startActivity(intent)
            }
            1 -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://www.gpoint.co.jp/support/systemreqs.html")
                fragment.startActivity(intent)
            }
            2 -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://www.gpoint.co.jp/scripts/register/RegistUserBasicEntry.do?siteid=SITE_ID&serviceid=SERVICE_ID")
                fragment.startActivity(intent)
            }
            3 -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://s.gpoint.co.jp/suptoolf/front/userQuestEntry.do")
                fragment.startActivity(intent)
            }
            else -> {
                val alertDialogBuilder = AlertDialog.Builder(fragment.requireContext())
                val msg = fragment.getString(R.string.exchange_point_request_confirm)
                alertDialogBuilder.setMessage(msg)
                alertDialogBuilder.setNegativeButton(fragment.getString(R.string.app_cancel), ConstantReadClickListener(5))
                alertDialogBuilder.setPositiveButton(fragment.getString(R.string.exchange_point_do), ExchangeGPointClickListener(fragment, 0))
                alertDialogBuilder.setCancelable(false)
                alertDialogBuilder.show()
            }
        }
    }
}
