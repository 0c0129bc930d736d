/*
 * Shows a point balance and a point history list driven by AccountViewModel3. onCreateView wires
 * the list, its divider, pull-to-refresh and the buttons. onViewCreated observes five LiveData
 * fields of the view model and then starts the first balance and history load. The loading field
 * decides which of the progress bar, the list and the error panel is visible, while the rows
 * arrive separately through stateLiveData. onDestroyView removes those observers, sets four of the
 * fields to null and drops the binding.
 */
package co.nordevik.mikoshi.view.fragment

import app.campaign.PointHistoryAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import co.nordevik.mikoshi.R
import app.databinding.PointPassBookBinding
import app.ui.PointPassBookFragmentHolder
import app.viewmodel.AccountViewModel3
import app.viewmodel.CheckSmsLinkage
import app.viewmodel.PointHistoryLoader2
import app.viewmodel.fetchPoints
import app.ui.PointPassBookStatusHandler
import app.ui.PointPassBookStatusObserver
import app.ui.PointPassBookStatusObserver2
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import co.nordevik.mikoshi.model.data.Status
import kotlinx.coroutines.launch

class PointPassBookFragment : Fragment() {

    companion object {
        const val ZERO = 0
    }

    var binding: PointPassBookBinding? = null

    val viewModel: AccountViewModel3 by lazy {
        ViewModelProvider(this)[AccountViewModel3::class.java]
    }

    /**
     * Created once per fragment. It holds a PointPassBookFragmentHolder built around this
     * fragment.
     */
    val adapter = PointHistoryAdapter(PointPassBookFragmentHolder(this))
    val items = arrayListOf<Any>()

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return DataBindingUtil.inflate<PointPassBookBinding>(
                inflater, R.layout.fragment_point_pass_book, container, false
        ).also { binding ->

            this.binding = binding
            with(binding) {
                // Starts hidden; the loading observer shows it on Refreshing.
                progress.visibility = View.GONE
                binding.historyList.adapter = adapter

                // 履歴リストDividerの設定
                ContextCompat.getDrawable(requireContext(), R.drawable.recycler_view_divider_style)?.let {
                    binding.historyList.addItemDecoration(
                            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
                            .apply {
                                setDrawable(it)
                            }
                    )
                }

                // 色を指定する
                swipeRefresh.setColorSchemeColors(
                        ContextCompat.getColor(requireContext(), R.color.mikoshi_button_orange)
                )
                // Retry reloads both balance and history, in the same order as the first load in
                // onViewCreated.
                retryButton.setOnClickListener {
                    viewModel.fetchPoints()
                    viewModel.loadPointHistory()
                }
                swipeRefresh.setOnRefreshListener {
                    // Both run as separate coroutines with true, so they may finish in either
                    // order. The spinner is stopped by the loading observer on Success or Error.
                    viewModel.viewModelScope.launch { viewModel.fetchPoints(true) }
                    viewModel.viewModelScope.launch { PointHistoryLoader2(viewModel, true).load() }
                }
                // Exchange: the SMS linkage check sets navigation (SMS linkage or the point programs).
                exchangeButton.setOnClickListener {
                    // The result comes back through the navigation observer registered in
                    // onViewCreated.
                    viewModel.viewModelScope.launch { CheckSmsLinkage(viewModel).run() }
                }
            }
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.run {
            status.removeObservers(viewLifecycleOwner)
            stateLiveData.removeObservers(viewLifecycleOwner)
            loading.removeObservers(viewLifecycleOwner)
            errorMessage.removeObservers(viewLifecycleOwner)
            navigation.removeObservers(viewLifecycleOwner)

            // Observers of a later view receive these nulls instead of the last value, and the
            // errorMessage and navigation observers skip null. stateLiveData is not reset, so its
            // last rows are delivered again.
            status.value = null
            loading.value = null
            errorMessage.value = null
            navigation.value = null
        }
        // Observers use binding?.run, so an event arriving after this point changes nothing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.run {
            // Points: total, provisional points and expiry date (fetchPoints).
            status.observe(viewLifecycleOwner, Observer(PointPassBookStatusObserver(this@PointPassBookFragment)))
            // The point history rows come from the Room table that PointHistoryLoader2 fills.
            stateLiveData.observe(viewLifecycleOwner) { histories ->
                adapter.items = histories
                adapter.notifyDataSetChanged()
            }
            loading.observe(viewLifecycleOwner) { status ->
                when (status) {
                    is Status.Refreshing -> {
                        // A refresh hides the list and shows progress. Progress is hidden again on
                        // success or on an error.
                        binding?.run {
                            historyList.visibility = View.GONE
                            progress.visibility = View.VISIBLE
                        }
                    }
                    is Status.Success<*> -> {
                        binding?.run {
                            // Success clears both spinners and the error panel; the rows arrive
                            // through stateLiveData.
                            progress.visibility = View.GONE
                            swipeRefresh.isRefreshing = false
                            errorDisplay.visibility = View.GONE
                            historyList.visibility = View.VISIBLE
                        }
                    }
                    is Status.Error -> {
                        binding?.run {
                            // A server message wins; otherwise the error's own resource text.
                            errorText.text = status.message ?: requireContext().getText(status.resourceId)
                            retryButton.text = requireContext().getText(R.string.db_retry_button)
                            progress.visibility = View.GONE
                            swipeRefresh.isRefreshing = false
                            errorDisplay.visibility = View.VISIBLE
                        }
                    }
                    else -> Unit
                }
            }
            // The gift mail resend of a history row (PointHistoryPageFetch).
            errorMessage.observe(viewLifecycleOwner) { status ->
                status?.let { PointPassBookStatusObserver2(this@PointPassBookFragment)(it) }
            }
            // The SMS linkage check before point exchange (CheckSmsLinkage).
            navigation.observe(viewLifecycleOwner) { status ->
                status?.let { PointPassBookStatusHandler(this@PointPassBookFragment)(it) }
            }
            // Called after every observer is registered, so the first results are seen.
            fetchPoints()
            loadPointHistory()
        }

    }
}
