/*
 * Reads the account list from a Success status and keeps only the accounts whose
 * is_reauth_required is true, using a stream filter. If at least one account remains, it shows a
 * non-cancelable dialog with two choices. The positive choice goes to DialogClickAction and the
 * negative to ConstantReadClickListener. Other statuses and lists with no flagged account produce
 * no UI.
 */
package app.ui

import androidx.appcompat.app.AlertDialog
import app.campaign.FilterPredicate
import app.click.DialogClickAction
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Account
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.fragment.CampaignFragment
import java.util.stream.Collectors

// 再認証が必要なアカウントがあれば、そのUID一覧をダイアログで通知する
class ReauthRequiredHandler(private val fragment: CampaignFragment) : Function1<Status<*>, Unit> {
    override fun invoke(status: Status<*>) {
        if (status is Status.Success<*>) {
            // This is an unchecked cast, so data that is not a List throws ClassCastException
            // here.
            val accountList = status.data as List<Account>
            // 再認証が必要なアカウントを抽出
            val reauthRequiredAccounts = accountList.stream()
                .filter(FilterPredicate(12) { (it as Account).is_reauth_required })
                .collect(Collectors.toList())
            
            if (reauthRequiredAccounts.isNotEmpty()) {
                // Each uid becomes a "・" bullet line ending in a newline. For uids a and b the
                // result is "・a\n・b\n", and a null uid appears as "null".
                val idListMessage = reauthRequiredAccounts.fold("") { acc, account ->
                    acc + "・" + account.uid + "\n"
                }
                
                val reauthRequiredMessage = fragment.getString(R.string.reauth_required_message)
                // The extra newline leaves a blank line between the uid list and the explanatory
                // string.
                val dialogMessage = idListMessage + "\n" + reauthRequiredMessage
                
                val alertDialogBuilder = AlertDialog.Builder(fragment.requireContext())
                    .setTitle(fragment.getString(R.string.reauth_required))
                alertDialogBuilder.setMessage(dialogMessage)
                alertDialogBuilder.setPositiveButton(fragment.getString(R.string.reauth_setting), 
                    DialogClickAction(fragment, 5))
                alertDialogBuilder.setNegativeButton(fragment.getString(R.string.reauth_later), 
                    ConstantReadClickListener(16))
                // Back press and outside taps cannot dismiss the dialog, so the user must choose
                // settings or later.
                alertDialogBuilder.setCancelable(false)
                alertDialogBuilder.show()
            }
        }
    }
}
