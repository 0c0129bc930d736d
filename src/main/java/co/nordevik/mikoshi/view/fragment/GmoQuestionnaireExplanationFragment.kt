/*
 * Shows the questionnaire explanation and, once the view exists, starts FetchGmorUrls in the view
 * model's scope. Three view model values drive the screen. A non-null resetSignal is cast to
 * GmorUrls, and its two URLs are kept in explanationTitle and explanationText. Values of answers
 * and status reach two different handlers only when they are Status instances, through safe casts.
 * All three observers are removed and all three values reset to null when the view is destroyed.
 */
package co.nordevik.mikoshi.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import co.nordevik.mikoshi.model.data.GmorUrls
import co.nordevik.mikoshi.model.data.Status
import app.databinding.QuestionnaireBaseBinding
import app.ui.GmoQuestionnaireClickListener2
import app.ui.GmoQuestionnaireClickListener3
import app.ui.GmoQuestionnaireStatusHandler
import app.ui.GmoQuestionnaireStatusHandler2
import kotlinx.coroutines.launch
import app.viewmodel.FetchGmorUrls
import app.viewmodel.GmoQuestionnaireViewModel

/**
 *GMOアンケートの説明画面
 */
class GmoQuestionnaireExplanationFragment : Fragment() {
    /**
     * 本クラスのViewModel
     */
    val viewModel by lazy { ViewModelProvider(this)[GmoQuestionnaireViewModel::class.java] }

    /**
     *レイアウトXMLの属性とViewBinding属性の結び付け
     */
    var binding : QuestionnaireBaseBinding? = null

    /**
     *ダイアログのタイトルを格納する
     */
    var explanationTitle : String? = null
    /**
     *ダイアログの本文を格納する
     */
    var explanationText : String? = null

    // フラグメントのUIを初期化する
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only inflation happens here; listeners, observers and the fetch are set up in
        // onViewCreated.
        binding = QuestionnaireBaseBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    // Viewオブジェクトを解放する
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.run {
            // The owner is read once and reused for all three removals.
            val viewLifecycleOwner = viewLifecycleOwner
            answers.removeObservers(viewLifecycleOwner)
            resetSignal.removeObservers(viewLifecycleOwner)
            status.removeObservers(viewLifecycleOwner)
            // Clearing the values stops LiveData from replaying old results to the next view's
            // observers.
            answers.value = null
            status.value = null
            resetSignal.value = null
        }

        binding = null
    }

    // Viewオブジェクトが構築された後に呼び出される
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // アンケート説明画面のリスナ
        binding!!.run {
            // The content is shown and the progress frame hidden before any result arrives.
            scrollView.visibility = View.VISIBLE
            progressFrame.visibility = View.GONE
            // selectorLayout and answerButton use the same listener class, with the binding and
            // fragment passed in opposite order. faqText and unsubscribeText share another class
            // and differ only by the integer.
            selectorLayout.setOnClickListener(GmoQuestionnaireClickListener2(this, this@GmoQuestionnaireExplanationFragment))
            faqText.setOnClickListener(GmoQuestionnaireClickListener3(this@GmoQuestionnaireExplanationFragment, 0))
            unsubscribeText.setOnClickListener(GmoQuestionnaireClickListener3(this@GmoQuestionnaireExplanationFragment, 1))

            // 取得結果の反映
            viewModel.resetSignal.observe(viewLifecycleOwner) {
                // A null, such as the reset from onDestroyView, is ignored. Any non-null value is
                // cast to GmorUrls without a check, so another type would throw
                // ClassCastException.
                if ( it != null ) {
                    // inquiry_url becomes the title and survey_wall_url the body, as assigned.
                    explanationTitle = (it as GmorUrls).inquiry_url
                    explanationText = it.survey_wall_url
                }
            }

            answerButton.setOnClickListener(GmoQuestionnaireClickListener2(this@GmoQuestionnaireExplanationFragment, this))

            // ステータスの反映
            viewModel.answers.observe(viewLifecycleOwner) { (it as? Status<*>)?.let(GmoQuestionnaireStatusHandler(this, this@GmoQuestionnaireExplanationFragment)) }

            // エラーの反映
            viewModel.status.observe(viewLifecycleOwner) { (it as? Status<*>)?.let(GmoQuestionnaireStatusHandler2(this, this@GmoQuestionnaireExplanationFragment)) }

            // ViewModelのスコープでコルーチンを起動する
            viewModel.viewModelScope.launch { FetchGmorUrls(viewModel)() }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
