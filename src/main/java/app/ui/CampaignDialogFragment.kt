/*
 * Shows a campaign dialog built from two counts kept in the fragment arguments. A nonzero mail
 * count shows the count, the points and the point message; otherwise a no-order image and
 * container are shown. onCreateView inflates the binding and fills the views first. onViewCreated
 * then sizes the dialog window to 90% of the screen in both directions and centers it. The close
 * button's clicks go to a DispatchingClickListener with code 5.
 */
package app.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.click.DispatchingClickListener
import app.viewmodel.AppViewModel
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.databinding.DialogCampaignBinding

class CampaignDialogFragment() : AppCompatDialogFragment() {
    // The values ride in the arguments, which a rotation or a restore hands back to the no-argument constructor.
    constructor(mailCount: Long, pointCount: Long) : this() { arguments = bundleOf("mailCount" to mailCount, "pointCount" to pointCount) }
    /**
     * Read from the arguments on each access. requireArguments throws IllegalStateException when
     * there are no arguments, and getLong returns 0 for a missing key, which the view treats as no
     * campaign.
     */
    val mailCount: Long get() = requireArguments().getLong("mailCount")
    val pointCount: Long get() = requireArguments().getLong("pointCount")

    /**
     * Set in onCreateView; reading binding while this is null throws NullPointerException.
     */
    private var _binding: DialogCampaignBinding? = null
    private val binding: DialogCampaignBinding get() = _binding!!

    override fun getTheme(): Int {
        return R.style.Theme_Campaign_Dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogCampaignBinding.inflate(inflater, container, false)
        ViewModelProvider(this)[AppViewModel::class.java]

        // ui setting.

        val campaignInfo = mailCount != 0L
        if (!campaignInfo) {
            binding.character.setImageResource(R.drawable.image_no_order)
            // isInvisible hides the link but keeps its space in the layout, unlike isVisible =
            // false.
            binding.linkMail.isInvisible = true
            binding.noPointContainer.isVisible = true
            binding.pointContainer.isVisible = false
        } else {
            binding.character.setImageResource(R.drawable.image_welcome_point)
            binding.linkMail.apply { isEnabled = true }
            binding.noPointContainer.isVisible = false
            binding.pointContainer.isVisible = true

            // For mailCount 3 and pointCount 120 the texts read 3件 and 120pt.
            binding.mailCount.text = "${mailCount}件"
            binding.point.text = "${pointCount}pt"
            binding.pointMessage.text = getString(R.string.get_point)
        }

        binding.close.setOnClickListener(DispatchingClickListener(this, 5))

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // dialog is null when the fragment isn't shown as a dialog, and then the window is left as
        // it is.
        dialog?.window?.let { window ->
            val params = window.attributes
            // On a 1080 by 2340 pixel screen the window becomes 972 by 2106 pixels, centered.
            val displayWidth = resources.displayMetrics.widthPixels
            params.width = (displayWidth * 0.9).toInt()
            val displayHeight = resources.displayMetrics.heightPixels
            params.height = (displayHeight * 0.9).toInt()
            params.gravity = Gravity.CENTER
            window.attributes = params
        }
    }
}
