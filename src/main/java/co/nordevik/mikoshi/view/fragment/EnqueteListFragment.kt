/*
 * Shows a list in a RecyclerView backed by a fragment-owned HomeListAdapter, and calls
 * viewModel.enquetes() and viewModel.unansweredCount() whenever the screen resumes. onCreateView
 * inflates the layout and builds the binding by hand: each required child is looked up by id, and
 * a missing one aborts with a NullPointerException that names the resource. It then wires the list
 * divider, the banner's navigation to account settings, and pull-to-refresh. onViewCreated
 * attaches the two status observers to the view lifecycle. The binding is only valid from
 * onCreateView until onDestroyView, which clears it.
 */
package co.nordevik.mikoshi.view.fragment

import app.campaign.HomeListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.databinding.FragmentEnqueteListBinding
import app.ui.EnqueteListFragmentHolder
import app.ui.EnqueteStatusObserver
import app.ui.UnansweredCountObserver
import app.viewmodel.AuthViewModel

/**
 * アンケートリストフラグメント
 */
class EnqueteListFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, so a binding!! outside that window
     * throws.
     */
    var binding: FragmentEnqueteListBinding? = null

    /**
     * Lazy, so the provider is only queried on first use; it is scoped to this fragment, so the
     * same instance survives view recreation.
     */
    val viewModel by lazy { ViewModelProvider(this)[AuthViewModel::class.java] }
    /**
     * Created once per fragment instance, so it outlives each view and is reattached to every new
     * RecyclerView in onCreateView.
     */
    val adapter = HomeListAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val rootView = inflater.inflate(R.layout.fragment_enquete_list, container, false)
        // 必須ビューが見つからない場合の例外
        fun missingView(id: Int): NullPointerException =
            NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        // Every view listed here must exist in the layout; for example, if R.id.progress were
        // absent, the message would read "Missing required view with ID: <package>:id/progress",
        // via getResourceName.
        binding = FragmentEnqueteListBinding(
            rootLayout = rootView as ConstraintLayout,
            bannerImage2 = ViewBindings.findChildViewById<ImageButton>(rootView, R.id.banner_image2)
                ?: throw missingView(R.id.banner_image2),
            empty = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.empty)
                ?: throw missingView(R.id.empty),
            emptyAnnounce = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.emptyAnnounce)
                ?: throw missingView(R.id.emptyAnnounce),
            emptyLabel = ViewBindings.findChildViewById<TextView>(rootView, R.id.emptyLabel)
                ?: throw missingView(R.id.emptyLabel),
            guidelineBadgeBottom = ViewBindings.findChildViewById<Guideline>(rootView, R.id.guideline_badge_bottom)
                ?: throw missingView(R.id.guideline_badge_bottom),
            progress = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.progress)
                ?: throw missingView(R.id.progress),
            recyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.recyclerView)
                ?: throw missingView(R.id.recyclerView),
            swipeRefresh = ViewBindings.findChildViewById<SwipeRefreshLayout>(rootView, R.id.swipeRefresh)
                ?: throw missingView(R.id.swipeRefresh),
            unreadBadgeConstraintLayout = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.unread_badge_constraint_layout)
                ?: throw missingView(R.id.unread_badge_constraint_layout),
            unreadBadgeImageView = ViewBindings.findChildViewById<ImageView>(rootView, R.id.unread_badge_image_view)
                ?: throw missingView(R.id.unread_badge_image_view),
            unreadBadgeLabel = ViewBindings.findChildViewById<TextView>(rootView, R.id.unread_badge_label)
                ?: throw missingView(R.id.unread_badge_label),
        )

        // Safe to force-unwrap because binding was assigned just above.
        with(binding!!) {
            recyclerView.adapter = adapter
            // Set again on every view creation, because the adapter persists across views while
            // the fragment reference is handed over fresh.
            adapter.handler = EnqueteListFragmentHolder(this@EnqueteListFragment)
            // If the drawable resolves to null, no decoration is added and rows show without
            // separators.
            AppCompatResources.getDrawable(requireContext(), R.drawable.recycler_view_divider_style)?.let {
                with(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)) {
                    setDrawable(it)
                    recyclerView.addItemDecoration(this)
                }
            }
            // Navigates through the action id produced by EnqueteListFragmentDirections.
            bannerImage2.setOnClickListener { findNavController().navigate(EnqueteListFragmentDirections.actionEnqueteListFragmentToAccountSettingsFragment()) }
            swipeRefresh.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.mikoshi_button_orange))
            // Pull-to-refresh makes the same call that onResume makes.
            swipeRefresh.setOnRefreshListener { viewModel.enquetes() }
        }
        return binding!!.rootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can stay on the back stack without a view, so the views are released here.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including when the user returns from another screen, so the data
        // is requested again each time.
        viewModel.enquetes()
        viewModel.unansweredCount()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers bound to viewLifecycleOwner are removed when the view is destroyed, so a
        // recreated view does not stack duplicates.
        viewModel.loadStatus.observe(viewLifecycleOwner, Observer(EnqueteStatusObserver(this)))
        viewModel.actionStatus.observe(viewLifecycleOwner, UnansweredCountObserver(this))
    }
}
