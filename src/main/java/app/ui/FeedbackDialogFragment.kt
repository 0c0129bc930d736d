/*
 * Shows a dialog for rating and commenting on one purchase log item. The item travels in the
 * fragment arguments, and the view model is built lazily from its feedback_id, so the arguments
 * must be set before onViewCreated runs. onCreateView fills in the name and subtotal and wires the
 * stars, choices, cancel and done buttons to OptionClickListener instances that differ by index.
 * onViewCreated then observes the view model's loadState and result through handlers that hold
 * this fragment.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.databinding.FeedbackBinding
import app.viewmodel.AccountViewModel6
import app.viewmodel.ViewModelFactory2
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.PurchaseLogItemV2
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf

/**
 * The feedback screen's other name: OptionClickListener, FocusBackgroundListener, FeedbackStatusObserver and
 * ViewModelInitializer name it FeedbackFragment.
 */
typealias FeedbackFragment = FeedbackDialogFragment

class FeedbackDialogFragment(): AppCompatDialogFragment() {
    // The values ride in the arguments, which a rotation or a restore hands back to the no-argument constructor.
    constructor(purchaseLogItem: PurchaseLogItemV2) : this() { arguments = bundleOf("purchaseLogItem" to purchaseLogItem) }
    /**
     * The item is read anew on each access; requireArguments throws when the dialog was built
     * without arguments, and the cast fails if the stored value is not a PurchaseLogItemV2.
     */
    val purchaseLogItem: PurchaseLogItemV2 get() = requireArguments().getSerializable("purchaseLogItem") as PurchaseLogItemV2
    lateinit var binding: FeedbackBinding
    var pendingCount = 0
    // Set by the list that opens the dialog; a restored dialog has none.
    var listener: UnusedMarkerInterfaceThree? = null
    /**
     * Created on the first read of value; the !! throws when the item has no feedback_id.
     * ViewModelProvider keeps one AccountViewModel6 per dialog, so a rotation reuses it.
     */
    val viewModelLazy = lazy { ViewModelProvider(this, ViewModelFactory2(requireActivity().application, purchaseLogItem.feedback_id!!)).get(AccountViewModel6::class.java) }
    var defaultRating: Int = 4

    companion object {
        const val DEFAULT_INDEX = 0
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflate = inflater.inflate(R.layout.dialog_feedback, container, false)
        val feedbackView = FeedbackBinding
            .bind(inflate)
            .also { binding = it }

        with(feedbackView) {
            // 基本情報のセット
            purchaseItemName.text = purchaseLogItem.name
            paymentTextView.text = purchaseLogItem.subtotal()

            // One listener with index 0 serves all five stars and one with index 1 serves the
            // three choice rows; cancel and done get their own listeners with indexes 2 and 3.
            val clickIndexZero = OptionClickListener(this@FeedbackDialogFragment, 0)
            val clickIndexOne = OptionClickListener(this@FeedbackDialogFragment, 1)
            // 満足度のセット
            star1.setOnClickListener(clickIndexZero)
            star2.setOnClickListener(clickIndexZero)
            star3.setOnClickListener(clickIndexZero)
            star4.setOnClickListener(clickIndexZero)
            star5.setOnClickListener(clickIndexZero)
            choice1Layout.setOnClickListener(clickIndexOne)
            choice2Layout.setOnClickListener(clickIndexOne)
            choice3Layout.setOnClickListener(clickIndexOne)

            cancel.setOnClickListener(OptionClickListener(this@FeedbackDialogFragment, 2))
            done.setOnClickListener(OptionClickListener(this@FeedbackDialogFragment, 3))

            commentInput.onFocusChangeListener = FocusBackgroundListener(feedbackView, this@FeedbackDialogFragment)
            overall.setOnTouchListener(KeyboardHideTouchListener(5))
        }

        return binding!!.root
    }

    /**
     * Closes the dialog; the cancel button passes false, false.
     */
    fun closeDialog(sent: Boolean, reload: Boolean) {
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with (viewModelLazy.value) {
            // Observing with the fragment as owner ties both observers to the dialog's lifecycle,
            // so they stop receiving updates once it is destroyed.
            loadState.observe(this@FeedbackDialogFragment, Observer(FeedbackStatusHandler(this@FeedbackDialogFragment)))
            result.observe(this@FeedbackDialogFragment, Observer(FeedbackStatusObserver(this@FeedbackDialogFragment)))
        }
    }
}
