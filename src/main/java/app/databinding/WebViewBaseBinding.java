package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import binding.BaseDataBinding;

/**
 * Holds the progress frame and web view, both set once by the subclass constructor.
 */
public abstract class WebViewBaseBinding extends BaseDataBinding {
    public WebViewBaseBinding(View view, FrameLayout frameLayout, WebView webView) {
        super(view, 0, null);
        this.progressFrame = frameLayout;
        this.webView = webView;
    }

    public final FrameLayout progressFrame;
    public final WebView webView;
}
