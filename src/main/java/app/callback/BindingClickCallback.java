package app.callback;

import android.view.View;

/**
 * View click listener that a data binding sets on its views: forwards the click to the binding
 * with a fixed source id (the data-binding build tool's generated OnClickListener).
 */
public final class BindingClickCallback implements View.OnClickListener {
    final BindingClickListener mListener;
    final int mSourceId;

    public BindingClickCallback(BindingClickListener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        mListener.onClick(mSourceId);
    }
}
