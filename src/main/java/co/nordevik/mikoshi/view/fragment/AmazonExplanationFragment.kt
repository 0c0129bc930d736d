/*
 * Shows a scrollable screen with a button and a clickable help text, backed by the activity-scoped
 * AccountViewModel2. onCreateView binds the three required views by hand and gives both clickable
 * views an AmazonExplanationClickListener that differs only by index. onViewCreated passes each
 * non-null statusLiveData value to a new AmazonExplanationStatusHandler, and onDestroyView removes
 * that observer, clears the value and releases the binding.
 */
package co.nordevik.mikoshi.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ui.AmazonExplanationClickListener
import app.ui.AmazonExplanationStatusHandler
import app.viewmodel.AccountViewModel2
import co.nordevik.mikoshi.databinding.FragmentAmazonAlignmentBinding
import androidx.lifecycle.Observer
import co.nordevik.mikoshi.R
import androidx.viewbinding.ViewBindings

class AmazonExplanationFragment : Fragment() {
    val viewModel: AccountViewModel2 by lazy {
        ViewModelProvider(requireActivity())[AccountViewModel2::class.java]
    }
    var binding: FragmentAmazonAlignmentBinding? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_amazon_alignment, container, false)
        // 最後に探したビューのID（見つからなかった場合の例外メッセージに使う）
        var missingId = R.id.amazonAlignment
        // missingId is set before each lookup, so the thrown NullPointerException names the first
        // view not found; the root must be a ScrollView or the cast throws.
        binding = run lookup@{
            val amazonAlignment =
                    ViewBindings.findChildViewById<View>(view, R.id.amazonAlignment) as Button? ?: return@lookup null
            missingId = R.id.help
            val help = ViewBindings.findChildViewById<View>(view, R.id.help) as TextView? ?: return@lookup null
            missingId = R.id.progress
            val progress = ViewBindings.findChildViewById<View>(view, R.id.progress) as FrameLayout? ?: return@lookup null
            FragmentAmazonAlignmentBinding(
                    view as ScrollView,
                    amazonAlignment,
                    help,
                    progress
            )
        } ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
        // 以降viewBinding使用可能
        binding!!.amazonAlignment.setOnClickListener(
                AmazonExplanationClickListener(this, 0)
        )
        // Both listeners receive this fragment; index 0 goes to the button and 1 to the help text.
        binding!!.help.setOnClickListener(
                AmazonExplanationClickListener(this, 1)
        )
        return binding!!.root
    }

    override fun onDestroyView() {
        // This runs before super.onDestroyView, while viewLifecycleOwner is still available.
        // Resetting the value to null keeps a recreated view's observer from acting on the old
        // status, since null is skipped.
        viewModel.statusLiveData.run {
            removeObservers(viewLifecycleOwner)
            value = null
        }
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each non-null value builds a new AmazonExplanationStatusHandler and applies it to that
        // value; observation ends with the view's lifecycle.
        viewModel.statusLiveData.observe(
                viewLifecycleOwner,
                Observer { it?.let(AmazonExplanationStatusHandler(this)) }
        )
    }
}
