/*
 * Acts as an indexed supplier: indexes 0, 1 and 2 return accountId, loginUrl or uid from the
 * fragment's view model, and any other index returns the fragment-scoped AmazonLinkageViewModel.
 */
package app.ui

import androidx.lifecycle.ViewModelProvider
import co.nordevik.mikoshi.view.fragment.AmazonLinkageFragment
import app.viewmodel.AmazonLinkageViewModel

class AmazonLinkageProvider(private val fragment: AmazonLinkageFragment, private val index: Int): () -> Any {
    override fun invoke(): Any {
        return when(index) {
            0 -> getLabel()
            1 -> getLabel()
            2 -> getLabel()
            else -> {
                // Repeated calls get the same instance for as long as the fragment's
                // ViewModelStore lives.
                ViewModelProvider(fragment).get(AmazonLinkageViewModel::class.java)
            }
        }
    }
    fun getLabel(): String {
        return when(index) {
            0 -> fragment.viewModel.value.accountId
            1 -> fragment.viewModel.value.loginUrl
            else -> fragment.viewModel.value.uid
        }
    }
}
