package co.nordevik.mikoshi.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import common.CommonUtils
import app.databinding.QuestionnaireBaseBinding
import app.ui.GmoQuestionnaireClickListener2
import app.ui.GmoQuestionnaireClickListener3
import app.ui.GmoQuestionnaireStatusHandler
import app.ui.GmoQuestionnaireStatusHandler2
import util.CoroutineLauncher
import viewmodel.GmoQuestionnaireCoroutine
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
        // binding is set only here, and onViewCreated dereferences it with !!.
        binding = QuestionnaireBaseBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    // Viewオブジェクトを解放する
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.run {
            // Read once into a local so all three removals use the same owner.
            val viewLifecycleOwner = viewLifecycleOwner
            statusLive.removeObservers(viewLifecycleOwner)
            finishedProgramData.removeObservers(viewLifecycleOwner)
            surveyNetworkErrorData.removeObservers(viewLifecycleOwner)
            // Values are cleared so observers attached for a recreated view do not receive the old
            // status, error or data.
            statusLive.value = null
            surveyNetworkErrorData.value = null
            finishedProgramData.value = null
        }

        binding = null
    }

    // Viewオブジェクトが構築された後に呼び出される
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs for every new view, so the listeners, the observers and the coroutine launch at the
        // end all repeat each time the view is recreated.
        super.onViewCreated(view, savedInstanceState)

        // アンケート説明画面のリスナ
        binding!!.run {
            // Starts with the normal layout shown and the error layout hidden.
            allLayout.visibility = View.VISIBLE
            allLayoutError.visibility = View.GONE
            // This listener is built with the binding first, while the one on explanationService
            // is built with the fragment first.
            explanationClickMessage.setOnClickListener(GmoQuestionnaireClickListener2(this, this@GmoQuestionnaireExplanationFragment))
            explanationBack.setOnClickListener(GmoQuestionnaireClickListener3(this@GmoQuestionnaireExplanationFragment, 0))
            explanationBackError.setOnClickListener(GmoQuestionnaireClickListener3(this@GmoQuestionnaireExplanationFragment, 1))

            // 取得結果の反映
            viewModel.finishedProgramData.observe(viewLifecycleOwner) {
                // A null value, such as the one set in onDestroyView, is skipped, so the last
                // title and text are kept.
                if ( it != null ) {
                    explanationTitle = it.dialogTitle
                    explanationText = it.dialogText
                }
            }

            explanationService.setOnClickListener(GmoQuestionnaireClickListener2(this@GmoQuestionnaireExplanationFragment, this))

            // ステータスの反映
            viewModel.statusLive.observe(viewLifecycleOwner, GmoQuestionnaireStatusHandler(this, this@GmoQuestionnaireExplanationFragment))

            // エラーの反映
            viewModel.surveyNetworkErrorData.observe(viewLifecycleOwner, GmoQuestionnaireStatusHandler2(this, this@GmoQuestionnaireExplanationFragment))

            // ViewModelのスコープでコルーチンを起動する
            CoroutineLauncher.launch(CommonUtils.viewModelScope(viewModel), null, 0, GmoQuestionnaireCoroutine(viewModel, null), 3)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
