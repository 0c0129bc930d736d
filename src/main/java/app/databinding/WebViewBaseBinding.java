/*
 * Declares the abstract binding for a web page screen, holding final references to a progress
 * frame and a WebView that a subclass passes in through the constructor.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class WebViewBaseBinding extends ViewDataBinding {
    public WebViewBaseBinding(View view, FrameLayout frameLayout, WebView webView) {
        super(null, view, 0);
        this.progressFrame = frameLayout;
        this.webView = webView;
    }

    public final FrameLayout progressFrame;
    public final WebView webView;
}
