/*
 * Handles a tap on one purchased item's feedback button by looking up the item at the stored
 * position in the shared items list and opening feedback for it through the owning holder's
 * fragment.
 */
package app.campaign

import android.view.View
import app.ui.FeedbackDialogFragment
import co.nordevik.mikoshi.model.data.PurchaseLogItemV2
import androidx.appcompat.app.AlertDialog

class OrderClickListener(private val owner: PurchaseLogHolder, private val items: List<PurchaseLogItemV2>, val position: Int) : View.OnClickListener {
  override fun onClick(v: View?) {
    owner.owner?.run {
      val item = items[position]
      val host = this.fragment
      // A non-null feedback_id opens the feedback dialog with the owner's fragment as its
      // listener; a null one shows a blocking alert instead.
      item.feedback_id?.run {
        toLong()
        FeedbackDialogFragment(item).also {
          it.listener = host
          it.show(
            host.requireActivity().supportFragmentManager,
            ""
          )
        }
        toLong()
      } ?: run {
        val builder = AlertDialog.Builder(host.requireContext())
        builder.setMessage("不正なIDのため、フィードバックできません")
        builder.setPositiveButton("OK", null)
        builder.setCancelable(false)
        builder.show()
      }
    }
  }
}
