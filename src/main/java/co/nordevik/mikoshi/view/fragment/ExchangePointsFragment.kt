/*
 * Builds the binding by hand. It inflates the layout, looks up five required child views in a
 * fixed order, and throws with the resource name of the first one missing. With the binding in
 * place, the request button dispatches through DispatchingClickListener, and onViewCreated
 * attaches one observer to the view model's data and another to its status, each given the binding
 * and this fragment. On view teardown the observers on status are removed, and both status and
 * data are reset to null.
 */
package co.nordevik.mikoshi.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.click.DispatchingClickListener
import androidx.viewbinding.ViewBindings
import app.databinding.ScrollDialogBinding
import app.ui.ExchangePointsStatusHandler
import app.ui.ExchangePointsStatusObserver
import app.viewmodel.StartupViewModel
import co.nordevik.mikoshi.R

/**
 *Degiceのポイント交換画面
 */
class ExchangePointsFragment : Fragment() {
    /**
     *本クラスのViewModel
     */
    val viewModel by lazy { ViewModelProvider(this)[StartupViewModel::class.java] }

    /**
     *レイアウトXMLの属性とViewBinding属性の結び付け
     */
    var binding : ScrollDialogBinding? = null

    // フラグメントのUIを初期化する
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_exchange_points, container, false)
        // 見つからなかった必須ViewのID
        var missingId = R.id.exchange_degice_announce
        val announceText = ViewBindings.findChildViewById<View>(view, R.id.exchange_degice_announce) as TextView?
        if (announceText != null) {
            missingId = R.id.exchange_degice_image
            // The image and label are only checked for presence. The binding receives the root,
            // the announce text, the button and the progress frame.
            if ((ViewBindings.findChildViewById<View>(view, R.id.exchange_degice_image) as ImageView?) != null) {
                missingId = R.id.exchange_degice_label
                if ((ViewBindings.findChildViewById<View>(view, R.id.exchange_degice_label) as TextView?) != null) {
                    missingId = R.id.exchange_request
                    val exchangeRequest = ViewBindings.findChildViewById<View>(view, R.id.exchange_request) as Button?
                    if (exchangeRequest != null) {
                        missingId = R.id.progress
                        val progress = ViewBindings.findChildViewById<View>(view, R.id.progress) as FrameLayout?
                        if (progress != null) {
                            // The cast assumes the inflated root is a ScrollView; any other root
                            // type throws ClassCastException.
                            binding = ScrollDialogBinding(view as ScrollView, announceText, exchangeRequest, progress, 1)
                            exchangeRequest.setOnClickListener(DispatchingClickListener(this, 13))
                            return binding!!.scrollView
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Reached only when one of the five lookups returned null.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    // Viewオブジェクトを解放する前に呼び出される
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.run {
            status.removeObservers(viewLifecycleOwner)
            // The data value is cleared along with status, so neither is replayed to the next
            // view's observers.
            status.value = null
            data.value = null
        }

        binding = null
    }

    // Viewオブジェクトが構築された後に呼び出される
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding is non-null here because onCreateView either assigned it or threw.
        binding!!.run {
            viewModel.data.observe(viewLifecycleOwner, ExchangePointsStatusHandler(this, this@ExchangePointsFragment ))
            viewModel.status.observe(viewLifecycleOwner, ExchangePointsStatusObserver(this, this@ExchangePointsFragment))
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
