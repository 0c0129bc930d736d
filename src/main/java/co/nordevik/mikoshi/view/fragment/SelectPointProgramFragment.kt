/*
 * Shows a list of point programs with divider lines, using data-binding inflation and a
 * SelectionAdapter. Creating the view starts a fetch of the points exchange list in the view
 * model's scope. onViewCreated observes accountStatus and sessionStatus for as long as the view
 * exists, and onDestroyView removes those observers and drops the binding.
 */
package co.nordevik.mikoshi.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DividerItemDecoration
import app.campaign.SelectionAdapter
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import co.nordevik.mikoshi.R
import app.databinding.RecyclerBindingBase
import kotlinx.coroutines.launch
import app.ui.SelectPointProgramFragmentHolder
import app.ui.SelectPointProgramObserver
import app.ui.SelectPointProgramStatusHandler
import co.nordevik.mikoshi.model.data.PointProgram
import app.viewmodel.AccountViewModel5
import app.viewmodel.FetchPointsExchangeList

class SelectPointProgramFragment : Fragment() {
    var binding: RecyclerBindingBase? = null
    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so it outlives view
     * recreation but not the fragment itself.
     */
    val viewModelLazy = lazy { ViewModelProvider(this)[AccountViewModel5::class.java] }
    val viewModel get() = viewModelLazy.value as AccountViewModel5
    var items: List<PointProgram> = emptyList()
    /**
     * Built once per fragment instance and reattached to each new RecyclerView in onCreateView.
     */
    val adapter = SelectionAdapter(SelectPointProgramFragmentHolder(this))

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<RecyclerBindingBase>(inflater, R.layout.fragment_select_point_program, container,
            false, null)
        this.binding = binding

        val recyclerView = this.binding!!.recyclerView
        recyclerView.adapter = adapter

        // The divider is added only when the drawable resolves; a null result leaves the list
        // without dividers.
        ContextCompat.getDrawable(
            requireContext(),
            R.drawable.recycler_view_divider_style
        )?.let { drawable->
            val dividerItemDecoration = DividerItemDecoration(context,
                DividerItemDecoration.VERTICAL)
            dividerItemDecoration.setDrawable(drawable)
            recyclerView.addItemDecoration(dividerItemDecoration)
        }

        val viewModel = viewModel
        // The fetch runs in viewModelScope, so it keeps going if the view is destroyed; its
        // results reach the observers registered in onViewCreated.
        viewModel.viewModelScope.launch { FetchPointsExchangeList(viewModel)() }

        return this.binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both observers are removed before binding is cleared, since they belong to the view's
        // lifecycle.
        viewModel.accountStatus.removeObservers(viewLifecycleOwner)
        viewModel.sessionStatus.removeObservers(viewLifecycleOwner)
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.accountStatus.observe(viewLifecycleOwner, Observer(SelectPointProgramObserver(this)))
        viewModel.sessionStatus.observe(viewLifecycleOwner, Observer(SelectPointProgramStatusHandler(this)))
    }
}
