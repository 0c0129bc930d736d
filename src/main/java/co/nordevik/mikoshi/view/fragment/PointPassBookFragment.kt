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

class PointPassBookFragment : Fragment() {

    companion object {
        const val ZERO = 0
    }

    private var binding: PointPassBookBinding? = null

    private val viewModel: AccountViewModel3 by lazy {
        ViewModelProvider(this)[AccountViewModel3::class.java]
    }

    private val adapter = PointHistoryAdapter(PointPassBookFragmentHolder(this))
    private val items = arrayListOf<Any>()

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return DataBindingUtil.inflate<PointPassBookBinding>(
                inflater, R.layout.fragment_point_pass_book, container, false
        ).also { binding ->

            this.binding = binding
            with(binding) {
                // Progress starts hidden and is shown only on AttemptToRefresh.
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
                // Retry and pull-to-refresh repeat the initial load: points first, then history.
                retryButton.setOnClickListener {
                    viewModel.fetchPoints()
                    viewModel.loadPointHistory()
                }
                swipeRefresh.setOnRefreshListener {
                    viewModel.fetchPoints()
                    viewModel.loadPointHistory()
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

            // The view model is scoped to this fragment and outlives its view, so these values are
            // reset to null before the next view observes them. stateLiveData keeps its last
            // value.
            status.value = null
            loading.value = null
            errorMessage.value = null
            navigation.value = null
        }
        // Later code reaches the view through binding?., which does nothing once this is null.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.run {
            status.observe(viewLifecycleOwner) { status ->
                when (status) {
                    is AccountViewModel3.Status.Initialize -> {
                    }
                }
            }
            stateLiveData.observe(viewLifecycleOwner) { status ->
                when (status) {
                    is AccountViewModel3.Status.AttemptToFetchPoint -> {

                    }
                    is AccountViewModel3.Status.AttemptToLoadHistory -> {

                    }
                    is AccountViewModel3.Status.AttemptToRefresh -> {
                        // A refresh hides the list and shows progress. Progress is hidden again on
                        // PointUpdatingSuccess or on an error.
                        binding?.run {
                            historyList.visibility = View.GONE
                            progress.visibility = View.VISIBLE
                        }
                    }
                    is AccountViewModel3.Status.Initialize -> Unit
                    is AccountViewModel3.Status.PassBookLoaded -> Unit
                    is AccountViewModel3.Status.PassBookNotFetched -> Unit
                    is AccountViewModel3.Status.PassBookNotFetchedError -> Unit
                    is AccountViewModel3.Status.PassBookNotLoaded -> Unit
                    is AccountViewModel3.Status.PassBookLoadFailed -> Unit
                }
            }
            loading.observe(viewLifecycleOwner) { status ->
                when (status) {
                    is AccountViewModel3.Loading.PointUpdatingSuccess -> {
                        binding?.run {
                            // Success clears both spinners and the error panel before the new list
                            // is submitted.
                            progress.visibility = View.GONE
                            swipeRefresh.isRefreshing = false
                            errorDisplay.visibility = View.GONE
                        }
                        adapter.submitList(status.items)
                    }
                    is AccountViewModel3.Loading.AvailablePointsChanged -> {
                        adapter.submitList(status.items)
                    }
                    is AccountViewModel3.Loading.Loading -> Unit
                    is AccountViewModel3.Loading.RefreshAttempt -> Unit
                }
            }
            errorMessage.observe(viewLifecycleOwner) { status ->
                adapter.submitList(null)

                // When getContentIfNotHandled returns null, only the list clearing above takes
                // effect.
                val items = status.getContentIfNotHandled() ?: return@observe

                when (items.first) {
                    AccountViewModel3.ErrorMessages.ATTEMPT_TO_USE_EXPIRED_POINTS -> {
                        binding?.run {
                            errorText.text = requireContext().getText(R.string.point_pass_book_ATTEMPT_TO_USE_EXPIRED_POINTS_error)
                            retryButton.text = requireContext().getString(R.string.point_pass_end_tap_to_redeem)
                        }
                    }
                    AccountViewModel3.ErrorMessages.NO_TRANSACTION -> {
                        binding?.run {
                            errorText.text = requireContext().getText(R.string.point_pass_book_NO_TRANSACTION_error)
                            // In this case the retry button has no label.
                            retryButton.text = ""
                        }
                    }
                    AccountViewModel3.ErrorMessages.NO_AVAILABLE_POINTS -> {
                        binding?.run {
                            errorText.text = requireContext().getText(R.string.point_pass_book_NO_AVAILABLE_POINTS_error)
                            retryButton.text = requireContext().getText(R.string.point_pass_book_NO_AVAILABLE_POINTS_retry)
                        }
                    }
                    else -> {
                        binding?.run {
                            errorText.text = requireContext().getText(R.string.error_occurred)
                            retryButton.text = requireContext().getText(R.string.error_retry)
                        }
                    }
                }
                // Every error kind ends the same way: progress and the refresh spinner stop, and
                // the error panel is shown.
                binding?.run {
                    progress.visibility = View.GONE
                    swipeRefresh.isRefreshing = false
                    errorDisplay.visibility = View.VISIBLE
                }
            }
            navigation.observe(viewLifecycleOwner) { status ->
                val direction = status.getContentIfNotHandled() ?: return@observe
                findNavController().navigate(direction)
            }
            // The initial load runs each time a view is created, after all observers are attached.
            fetchPoints()
            loadPointHistory()
        }

    }
}
