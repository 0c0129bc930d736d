/*
 * Shows an explanation screen and sends taps on its link text and its create button to
 * GmailAppPasswordClickListener, with the integer 0 or 1 respectively. The layout is bound
 * manually: four required views are looked up in order, and the first missing one is reported by
 * resource name in a NullPointerException.
 */
package co.nordevik.mikoshi.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.ui.GmailAppPasswordClickListener
import viewbinding.LinkCalTodoBinding
import co.nordevik.mikoshi.R

/**
 *Gmailアプリパスワードの発行に先立っての作業説明
 */
class GmailAppPasswordStartFragment : Fragment() {
    /**
     *レイアウトXMLのプロパティとViewBinding属性の結び付け
     */
    var binding : LinkCalTodoBinding? = null

    // フラグメントのUIを初期化します。
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_gmail_app_password_start, container, false)
        // 見つからなかった必須ViewのID
        var missingId = R.id.button_create_app_password
        val createAppPassword = ViewBindings.findChildViewById<View>(view, R.id.button_create_app_password) as Button?
        if (createAppPassword != null) {
            missingId = R.id.image_mikoshi_happy
            val mikoshiImage = ViewBindings.findChildViewById<View>(view, R.id.image_mikoshi_happy) as ImageView?
            if (mikoshiImage != null) {
                missingId = R.id.text_link
                val textLink = ViewBindings.findChildViewById<View>(view, R.id.text_link) as TextView?
                if (textLink != null) {
                    missingId = R.id.text_main
                    val textMain = ViewBindings.findChildViewById<View>(view, R.id.text_main) as TextView?
                    if (textMain != null) {
                        // The binding holds views by position, so firstChild is the create button
                        // and thirdChild the link text, which the casts in the next lines depend
                        // on. The final integer is passed as given.
                        val newBinding = LinkCalTodoBinding(view as ConstraintLayout, createAppPassword, mikoshiImage, textLink, textMain, 2)
                        binding = newBinding
                        newBinding.run {
                            (thirdChild as TextView).setOnClickListener(GmailAppPasswordClickListener(this@GmailAppPasswordStartFragment, 0))
                            (firstChild as Button).setOnClickListener(GmailAppPasswordClickListener(this@GmailAppPasswordStartFragment, 1))
                        }
                        return binding!!.root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Reached only when a lookup failed; the inflated view is discarded.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
