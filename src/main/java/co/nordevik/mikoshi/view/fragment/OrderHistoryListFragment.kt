/*
 * Lists the user's purchase logs and loads more of them page by page through an activity-scoped
 * PurchaseViewModel. Loading is driven by savePurchaseLogs(items): called once in onViewCreated,
 * again whenever the last row becomes fully visible, and with an emptied list on pull to refresh.
 * Results come back through LiveData observers registered on the view lifecycle, mostly handed to
 * OrderHistoryStatusObserver, OrderHistoryCategoriesHandler and CallbackAdapter. The adapter and
 * items belong to the fragment, while the binding and the frame animation are released in
 * onDestroyView.
 */
package co.nordevik.mikoshi.view.fragment

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.campaign.OrderHistoryAdapter
import app.databinding.OrderHistoryListBinding
import app.ui.CallbackAdapter
import co.nordevik.mikoshi.model.data.Status
import app.ui.FragmentHolder
import app.ui.OrderHistoryCategoriesHandler
import app.ui.OrderHistoryClickListener
import app.ui.OrderHistoryStatusObserver
import app.ui.SwitchableMenuProvider
import app.ui.UnusedMarkerInterfaceThree
import app.viewmodel.PurchaseViewModel
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.PurchaseLogV2

class OrderHistoryListFragment : Fragment(), UnusedMarkerInterfaceThree {
    @Suppress("MemberVisibilityCanBePrivate")
    internal val viewModel: PurchaseViewModel by lazy {
        // Shared with other fragments of the same activity; lazy so the activity is only looked up
        // after attachment.
        ViewModelProvider(requireActivity())[PurchaseViewModel::class.java]
    }
    /**
     * Kept across view recreation; onCreateView reattaches it to each new RecyclerView.
     */
    internal val adapter = OrderHistoryAdapter()

    internal var binding: OrderHistoryListBinding? = null
    /**
     * Assigned in onCreateView and stopped in onDestroyView, so onDestroyView depends on
     * onCreateView having run.
     */
    private lateinit var ondoAnimation: AnimationDrawable

    /**
     * The loaded logs (set by OrderHistoryStatusObserver); a pull to refresh empties it first.
     */
    var items: List<PurchaseLogV2> = emptyList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = OrderHistoryListBinding.bind(inflater.inflate(R.layout.fragment_order_history_list, container, false))
        binding!!.run {
            orderHistoryList.adapter = adapter
            // The fragment and details hosts each get their own FragmentHolder wrapping this
            // fragment.
            adapter.fragmentHost = FragmentHolder(this@OrderHistoryListFragment)

            adapter.detailsHost = FragmentHolder(this@OrderHistoryListFragment)
            val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.recycler_view_divider_style)
            // The divider is only added when the drawable resource resolves.
            if (drawable != null) {
                val decoration = DividerItemDecoration(context, LinearLayoutManager.VERTICAL)
                decoration.setDrawable(drawable)
                orderHistoryList.addItemDecoration(decoration)
            }

            swipeRefresh.run {
                setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.mikoshi_button_orange))
                setOnRefreshListener {
                    // pull to refresh starts from the newest purchases, so newly synced ones come in
                    items = emptyList()
                    viewModel.savePurchaseLogs(items)
                }
            }

            // Requests the next page when the last row is fully shown, e.g. with 20 rows surplus
            // is 19 and a fully visible row 19 triggers the call. With an empty list surplus is -1
            // and complete is -1, so the 0 <= complete check stops the call. The check runs on
            // every onScrolled event, so several requests can follow while the end stays visible.
            orderHistoryList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // Throws ClassCastException if the list uses another layout manager.
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val surplus = layoutManager.itemCount - 1
                    val complete = layoutManager.findLastCompletelyVisibleItemPosition()
                    if (0 <= complete && complete == surplus) {
                        viewModel.savePurchaseLogs(items)
                    }
                }
            })
        }

        binding!!.run {
            buttonNavigateAmazonExplanation.setOnClickListener(
                OrderHistoryClickListener(this@OrderHistoryListFragment, 2)
            )

            // Uses the view's background as a frame animation; it is started here and stopped in
            // onDestroyView.
            flipMikoshiOndo.run{
                setBackgroundResource(R.drawable.flip_ondo_list)
                ondoAnimation = background as AnimationDrawable
                ondoAnimation.start()
            }

            // Tied to the view lifecycle, so the menu is only active while RESUMED and is removed
            // when the view is destroyed.
            requireActivity().addMenuProvider(
                SwitchableMenuProvider(DEFAULT_STATE),
                viewLifecycleOwner,
                Lifecycle.State.RESUMED
            )
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        ondoAnimation.stop()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = binding!!
        viewModel.run {
            providersStatus.observe(
                viewLifecycleOwner,
                OrderHistoryStatusObserver(binding, this@OrderHistoryListFragment)
            )

            campaignLogStatus.observe(
                viewLifecycleOwner, {
                    // Values that are a Status go to a new OrderHistoryStatusObserver; every other
                    // value goes to a CallbackAdapter built with 2, so a new handler is made on
                    // each emission.
                    if (it is Status<*>) OrderHistoryStatusObserver(binding, this@OrderHistoryListFragment)(it) else CallbackAdapter(this@OrderHistoryListFragment, 2)(it)
                }
            )

            binding.progress.setOnClickListener(
                OrderHistoryClickListener(this@OrderHistoryListFragment, DEFAULT_STATE)
            )
            binding.reload.setOnClickListener(
                OrderHistoryClickListener(this@OrderHistoryListFragment, 1)
            )

            // The first request uses the current items, which are empty on first creation but keep
            // earlier pages when only the view was recreated.
            savePurchaseLogs(items)
            authStatus.observe(
                viewLifecycleOwner,
                OrderHistoryCategoriesHandler(binding, this@OrderHistoryListFragment)
            )

            reauthStatus.observe(
                viewLifecycleOwner, {
                    // Any reauthStatus emission hides the progress view, whatever its value.
                    binding.progress.visibility = View.GONE
                }
            )
        }
    }

    companion object {
        /**
         * Passed to both SwitchableMenuProvider and the progress click listener.
         */
        private const val DEFAULT_STATE = 0
    }

}
