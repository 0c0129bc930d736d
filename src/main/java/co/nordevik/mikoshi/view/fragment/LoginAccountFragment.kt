/*
 * Shows a user-ID screen with three text actions (logout, password edit, account delete) wired to
 * a fragment-scoped HomeViewModel2. onCreateView obtains the view model, looks up the required
 * views, builds the binding, and attaches three click listeners and a menu provider. onViewCreated
 * sets the initial action visibility, registers three observers and posts the stored value to
 * listStatus. onDestroyView detaches them and clears two statuses. viewModel is lateinit, so
 * onCreateView must run before any other member touches it.
 */
package co.nordevik.mikoshi.view.fragment

import android.os.Bundle
import app.databinding.FragmentLoginAccountBinding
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
import androidx.viewbinding.ViewBindings
import androidx.lifecycle.ViewModelProvider
import app.ui.CallbackAdapter
import app.ui.FragmentMenuHandler
import app.ui.LoginAccountActionListener
import app.ui.LoginAccountStatusHandler
import app.ui.LogoutStatusHandler
import app.ui.ObserverFunctionWrapper
import androidx.lifecycle.Observer
import app.viewmodel.HomeViewModel2

class LoginAccountFragment : Fragment() {

    lateinit var viewModel: HomeViewModel2

    // ビュー バインディング クラス

    private var binding: FragmentLoginAccountBinding? = null

    /**
     * Toggles the three actions against each other: setLoading(true) hides logout and shows edit
     * password and account delete, while setLoading(false) does the reverse; it needs a live
     * binding, so calling it outside the view's lifetime throws.
     */
    fun setLoading(boolean: Boolean) {
        binding!!.run {
            // g: ログアウト, e: パスワード編集, d: アカウント削除
            (logout as TextView).visibility = if (boolean) View.GONE else View.VISIBLE
            (editPassword as TextView).visibility = if (boolean) View.VISIBLE else View.GONE
            (accountDelete as TextView).visibility = if (boolean) View.VISIBLE else View.GONE
        }
    }


    // onCreateView で view バインディングを設定する
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // ViewModelProvider(this) scopes the view model to this fragment, so a re-created view
        // gets the same instance while the fragment lives; assigning it here fills the lateinit
        // before onViewCreated and onDestroyView use it.
        viewModel = ViewModelProvider(this).get(HomeViewModel2::class.java)
        val loginAccountView = inflater.inflate(R.layout.fragment_login_account, container, false)
        // 必須ビューを順に探し、見つからなければその ID を例外で報告する
        var missingId = R.id.account_delete
        val accountDelete = ViewBindings.findChildViewById<View>(loginAccountView, R.id.account_delete) as TextView?
        if (accountDelete != null) {
            missingId = R.id.edit_password
            val editPassword = ViewBindings.findChildViewById<View>(loginAccountView, R.id.edit_password) as TextView?
            if (editPassword != null) {
                missingId = R.id.guideline
                val guideline = ViewBindings.findChildViewById<View>(loginAccountView, R.id.guideline) as Guideline?
                if (guideline != null) {
                    missingId = R.id.logout
                    val logout = ViewBindings.findChildViewById<View>(loginAccountView, R.id.logout) as TextView?
                    if (logout != null) {
                        missingId = R.id.progress
                        val progress = ViewBindings.findChildViewById<View>(loginAccountView, R.id.progress) as FrameLayout?
                        if (progress != null) {
                            missingId = R.id.user_id
                            val userId = ViewBindings.findChildViewById<View>(loginAccountView, R.id.user_id) as TextView?
                            if (userId != null) {
                                missingId = R.id.user_id_label
                                val userIdLabel = ViewBindings.findChildViewById<View>(loginAccountView, R.id.user_id_label) as TextView?
                                if (userIdLabel != null) {
                                    val newBinding = FragmentLoginAccountBinding(
                                        loginAccountView as ConstraintLayout, accountDelete, editPassword, guideline,
                                        logout, progress, userId, userIdLabel
                                    )
                                    binding = newBinding
                                    (newBinding.logout as TextView).setOnClickListener(LoginAccountActionListener(this, 0))
                                    (newBinding.editPassword as TextView).setOnClickListener(LoginAccountActionListener(this, 1))
                                    (newBinding.accountDelete as TextView).setOnClickListener(LoginAccountActionListener(this, 2))
                                    requireActivity().addMenuProvider(FragmentMenuHandler(this, 3), viewLifecycleOwner, Lifecycle.State.RESUMED)
                                    return binding!!.root
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = loginAccountView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    // onDestroyView でバインドを null に設定する
    override fun onDestroyView() {
        super.onDestroyView()
        // listStatus loses its observer but keeps its value, whereas detailStatus and actionStatus
        // are nulled so a re-created view's observers start from null instead of replaying the
        // last result.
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
        // With false, logout is visible and edit password and account delete are hidden until
        // something calls setLoading(true).
        setLoading(false)

        val binding = this.binding!!

        viewModel.apply {

            // Unlike the other two, this observer is a plain lambda that builds a new
            // CallbackAdapter over the binding for each value it receives.
            listStatus.observe(viewLifecycleOwner, Observer { CallbackAdapter(binding, 0).invoke(it) })
            detailStatus.observe(viewLifecycleOwner, ObserverFunctionWrapper(26, LogoutStatusHandler(binding, this@LoginAccountFragment)))
            actionStatus.observe(viewLifecycleOwner, ObserverFunctionWrapper(26, LoginAccountStatusHandler(binding, this@LoginAccountFragment)))
            // postValue delivers on the main thread after this method returns, by which time the
            // observer above is registered; a missing stored string is posted as "-".
            listStatus.postValue(
                localStore.getString(localStore.key) ?: "-"
            )
        }
    }

    companion object {
        const val fallbackIndex = 0
    }

    /**
     * Fragment fields that start null and outlive the view.
     */
    var menuItemOne: MenuItem? = null
    var menuItemTwo: MenuItem? = null
}
