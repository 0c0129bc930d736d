package co.nordevik.mikoshi.view.fragment

import android.os.Bundle
import android.support.v4.media.d_2
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import co.nordevik.mikoshi.R
import extensions.AndroidxExtensions
import app.ui.CallbackAdapter
import app.ui.FragmentMenuHandler
import app.ui.LoginAccountActionListener
import app.ui.LoginAccountStatusHandler
import app.ui.LogoutStatusHandler
import observer.ObserverAdapter
import provider.ViewModelStoreProvider
import app.viewmodel.HomeViewModel2

/**
 * Shows the stored user ID with logout, password edit and account delete actions, all backed by
 * HomeViewModel2.
 */
class LoginAccountFragment : Fragment() {

    lateinit var viewModel: HomeViewModel2

    // ビュー バインディング クラス

    private var binding: d_2? = null

    /**
     * true hides g and shows e and d; false does the reverse.
     */
    fun setLoading(boolean: Boolean) {
        binding!!.run {
            // g: ログアウト, e: パスワード編集, d: アカウント削除
            (g as TextView).visibility = if (boolean) View.GONE else View.VISIBLE
            (e as TextView).visibility = if (boolean) View.VISIBLE else View.GONE
            (d as TextView).visibility = if (boolean) View.VISIBLE else View.GONE
        }
    }


    // onCreateView で view バインディングを設定する
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // viewModel is lateinit and first assigned here, so onViewCreated and onDestroyView rely
        // on onCreateView having run.
        viewModel = ViewModelStoreProvider(this).get(HomeViewModel2::class.java) as HomeViewModel2
        val loginAccountView = inflater.inflate(R.layout.fragment_login_account, container, false)
        // 必須ビューを順に探し、見つからなければその ID を例外で報告する
        var missingId = R.id.account_delete
        val accountDelete = AndroidxExtensions.findChildViewById(R.id.account_delete, loginAccountView) as TextView?
        if (accountDelete != null) {
            missingId = R.id.edit_password
            val editPassword = AndroidxExtensions.findChildViewById(R.id.edit_password, loginAccountView) as TextView?
            if (editPassword != null) {
                missingId = R.id.guideline
                val guideline = AndroidxExtensions.findChildViewById(R.id.guideline, loginAccountView) as Guideline?
                if (guideline != null) {
                    missingId = R.id.logout
                    val logout = AndroidxExtensions.findChildViewById(R.id.logout, loginAccountView) as TextView?
                    if (logout != null) {
                        missingId = R.id.progress
                        val progress = AndroidxExtensions.findChildViewById(R.id.progress, loginAccountView) as FrameLayout?
                        if (progress != null) {
                            missingId = R.id.user_id
                            val userId = AndroidxExtensions.findChildViewById(R.id.user_id, loginAccountView) as TextView?
                            if (userId != null) {
                                missingId = R.id.user_id_label
                                val userIdLabel = AndroidxExtensions.findChildViewById(R.id.user_id_label, loginAccountView) as TextView?
                                if (userIdLabel != null) {
                                    val newBinding = d_2(
                                        loginAccountView as ConstraintLayout, accountDelete, editPassword, guideline,
                                        logout, progress, userId, userIdLabel, 1
                                    )
                                    binding = newBinding
                                    (newBinding.g as TextView).setOnClickListener(LoginAccountActionListener(this, 0))
                                    (newBinding.e as TextView).setOnClickListener(LoginAccountActionListener(this, 1))
                                    (newBinding.d as TextView).setOnClickListener(LoginAccountActionListener(this, 2))
                                    requireActivity().addMenuProvider(FragmentMenuHandler(this, 3), viewLifecycleOwner, Lifecycle.State.RESUMED)
                                    return binding!!.c as ConstraintLayout
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the first ID whose lookup returned null, e.g. logout when the delete,
        // edit and guideline views were found.
        val resourceName = loginAccountView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    // onDestroyView でバインドを null に設定する
    override fun onDestroyView() {
        super.onDestroyView()
        // listStatus is not reset here because onViewCreated refills it from localStore each time.
        viewModel.apply {
            listStatus.removeObservers(viewLifecycleOwner)
            detailStatus.removeObservers(viewLifecycleOwner)
            actionStatus.removeObservers(viewLifecycleOwner)
            detailStatus.value = null
            actionStatus.value = null
        }
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Puts the views in the non-loading state before any observer is attached.
        setLoading(false)

        val binding = this.binding!!

        viewModel.apply {

            listStatus.observe(viewLifecycleOwner, ObserverAdapter(26, CallbackAdapter(binding, 0)))
            detailStatus.observe(viewLifecycleOwner, ObserverAdapter(26, LogoutStatusHandler(binding, this@LoginAccountFragment)))
            actionStatus.observe(viewLifecycleOwner, ObserverAdapter(26, LoginAccountStatusHandler(binding, this@LoginAccountFragment)))
            // Falls back to "-" when nothing is stored under localStore.key. postValue delivers on
            // the main thread later, after the observers above are registered.
            listStatus.postValue(
                localStore.getString(localStore.key) ?: "-"
            )
        }
    }

    companion object {
        const val fallbackIndex = 0
    }

    var menuItemOne: MenuItem? = null
    var menuItemTwo: MenuItem? = null
}
