/*
 * Base binding for a news row: a title view and a body view are set once, and the news, text and
 * action-listener fields are public for callers to assign.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import app.ui.NewsFragmentHolder;

import androidx.databinding.ViewDataBinding;

import co.nordevik.mikoshi.model.data.News;

public abstract class AbstractNewsBinding extends ViewDataBinding {
    public final TextView bodyView;
    public String bodyText;
    public News news;
    public NewsFragmentHolder newsActionListener;
    public String titleText;
    public final TextView titleView;

    public AbstractNewsBinding(View view, TextView textView, TextView textView2) {
        super(null, view, 0);
        this.titleView = textView;
        this.bodyView = textView2;
    }
}
