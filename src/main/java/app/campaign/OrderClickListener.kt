package app.campaign

import android.view.View
import app.ui.FeedbackDialogFragment
import co.nordevik.mikoshi.model.data.PurchaseLogItemV2
import util.StringUtils

/**
 * Opens feedback for the item at position; a tap does nothing when the holder has no owning
 * fragment.
 */
class OrderClickListener(private val owner: PurchaseLogHolder, private val items: List<PurchaseLogItemV2>, val position: Int) : View.OnClickListener {
  override fun onClick(v: View?) {
    owner.owner?.run {
      val item = items[position]
      val host = this.fragment
      item.feedback_id?.run {
        // A non-numeric feedback ID throws here, before any dialog is created.
        toLong()
        FeedbackDialogFragment(item).also {
          it.feedbackSubmitter = host
          it.l(
            host.requireActivity().supportFragmentManager,
            ""
          )
        }
        toLong()
      } ?: run {
        val builder = h.j_2(host.requireContext())
        val params = builder.a
        params.f = "不正なIDのため、フィードバックできません"
        StringUtils.setDialogButton(5, builder, "OK")
        params.k = false
        builder.d()
      }
    }
  }
}
