/*
 * Shows one purchase log's details: its date, total, supplier icon, item list and, for Amazon
 * orders with no items, a help link. The log comes from the navigation arguments and also seeds an
 * activity-scoped PurchaseLogViewModel, whose statusData receives what the mail button loads.
 * onCreateView fills the views, onViewCreated observes statusData through
 * OrderHistoryStatusHandler, and onDestroyView removes that observer and clears the last value.
 * The list adapter belongs to the fragment rather than to the view, so it survives view recreation
 * and later lists are diffed into it.
 */
package co.nordevik.mikoshi.view.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.campaign.MixedListDiffCallback
import app.campaign.OrderDetailsAdapter
import app.databinding.OrderHistoryDetailBinding
import app.ui.OrderHistoryDetailsFragmentArgs
import app.ui.OrderHistoryStatusHandler
import app.viewmodel.PurchaseLogViewModel
import app.viewmodel.ViewModelFactory
import app.viewmodel.MessageLoad
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import co.nordevik.mikoshi.R
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat
import java.util.Locale

class OrderHistoryDetailsFragment : Fragment() {
    @Suppress("MemberVisibilityCanBePrivate")
    internal val viewModel by navArgs<OrderHistoryDetailsFragmentArgs>()

    /**
     * Lazy so that requireActivity is only called once the fragment is attached; scoping to the
     * activity means statusData outlives this view, which is why onDestroyView has to clear it.
     */
    internal val detailsViewModel: PurchaseLogViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelFactory(requireActivity().application, viewModel.purchaseLog))[PurchaseLogViewModel::class.java]
    }
    /**
     * Non-null only between onCreateView and onDestroyView; the forced unwraps below rely on that.
     */
    private var binding: OrderHistoryDetailBinding? = null
    /**
     * Created with the fragment, so after the view is recreated its items are already set and the
     * diff branch below is taken.
     */
    private val adapter = OrderDetailsAdapter(DEFAULT_INDEX)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate<OrderHistoryDetailBinding>(
            inflater,
            R.layout.fragment_order_history_details,
            container,
            false
        )

        binding!!.run {
            // The progress view starts hidden; OrderHistoryStatusHandler may show it again.
            progress.visibility = View.GONE

            recyclerView.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = this@OrderHistoryDetailsFragment.adapter
            }

            purchaseLog = viewModel.purchaseLog

            // With a null log none of the labels, the list or the mail button listener are set up.
            purchaseLog?.run {
                // Both conditions are required: an Amazon order that has items does not show the
                // help button.
                if (supplier_name.contains("Amazon") && items.isEmpty()) {
                    amazonExplanationButton.visibility = View.VISIBLE
                    amazonExplanationButton.setOnClickListener {
                        val uri = Uri.parse(it.context.getString(R.string.notice_of_amazon_gift_url))
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(intent)
                    }
                }

                // The order time is parsed with a zone offset (X) and shown as year, month and day
                // with the Japanese weekday; any parse failure leaves the label empty rather than
                // crashing.
                dateLabel.text = try {
                    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX").parse(order_at)
                    SimpleDateFormat("yyyy年M月d日(E)", Locale.JAPAN).format(format)
                } catch (e: Exception) {
                    ""
                }

                // Grouped yen amount from the integer total, e.g. 12345 becomes ¥12,345.
                totalPayment.text = String.format("¥%,d", payment_total.toInt())

                // The receiver here is the purchase log, which supplies icon_url, while iconImage
                // resolves to the binding.
                this@run.run {
                    val context = iconImage.context
                    Glide.with(context).load(icon_url).into(iconImage)
                }

                // First list is inserted directly, later lists are diffed against the current one
                val itemList = items
                // itemList is copied out first because inside this block items names the adapter's
                // own list.
                this@OrderHistoryDetailsFragment.adapter.run {
                    if (items == null) {
                        items = itemList
                        notifyItemRangeInserted(0, itemList.size)
                    } else {
                        // The diff is computed while the adapter still holds the old list, and
                        // only dispatched after the new list is assigned, so the notifications
                        // match the new contents.
                        val diffResult = DiffUtil.calculateDiff(MixedListDiffCallback(this, itemList, 5))
                        items = itemList
                        diffResult.dispatchUpdatesTo(this)
                    }
                }

                openMailButton.setOnClickListener {
                    // The message loads into statusData, which the observer registered in
                    // onViewCreated shows.
                    detailsViewModel.viewModelScope.launch { MessageLoad(detailsViewModel, message_key) }
                }
            }
        }

        return binding!!.root
    }

    /**
     * Because statusData lives in the activity-scoped ViewModel, a kept value would be redelivered
     * to the next view's observer; setting it to null prevents a stale status from being replayed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        detailsViewModel.run {
            statusData.removeObservers(this@OrderHistoryDetailsFragment.viewLifecycleOwner)
            statusData.value = null
        }

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Safe to unwrap only because onCreateView has just assigned the binding.
        val binding = binding!!
        val statusData = detailsViewModel.statusData
        val statusHandler = OrderHistoryStatusHandler(binding, this)
        // Null values, such as the one written in onDestroyView, are skipped.
        statusData.observe(viewLifecycleOwner) { it?.let(statusHandler) }
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
