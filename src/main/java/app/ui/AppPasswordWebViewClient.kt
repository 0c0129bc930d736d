package app.ui

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import co.nordevik.mikoshi.view.fragment.GmailAppPasswordWebViewFragment
import kotlin.jvm.internal.Ref

/**
 * Page events of the Gmail app-password web view (written from GmailAppPasswordWebViewFragment, its
 * only caller): the flags and the URL are shared with the fragment through the Ref wrappers.
 * The page scripts whose results GmailPasswordJsCallback / GmailAppPasswordCallback /
 * GmailAppPasswordCallback2 receive are not in the tree; this client only tracks the page state and
 * the loading overlay, and leaves the user on the Google page.
 */
class AppPasswordWebViewClient(
    val fragment: GmailAppPasswordWebViewFragment,
    val dataLoaded: Ref.BooleanRef,
    val dataStarted: Ref.BooleanRef,
    val requestUrl: Ref.ObjectRef<String>,
    val pageFinished: Ref.BooleanRef,
    val loadedFlg: Ref.BooleanRef,
) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        requestUrl.element = url ?: ""
        dataStarted.element = true
        pageFinished.element = false
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        pageFinished.element = true
        dataLoaded.element = true
        loadedFlg.element = true
        // the loading overlay (firstChild of the screen's binding) goes once a page is shown
        fragment.binding?.firstChild?.visibility = View.INVISIBLE
    }
}
