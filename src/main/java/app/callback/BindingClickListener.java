package app.callback;

/**
 * Receives the clicks that a {@link BindingClickCallback} forwards, with the source id that the
 * binding gave the callback (the data-binding build tool's generated OnClickListener.Listener).
 */
public interface BindingClickListener {
    void onClick(int sourceId);
}
