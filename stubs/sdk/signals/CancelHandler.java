// Stand-in for a library's cancel/dismiss listener interface (renamed in this decompile); no served package holds this name.
package signals;

public interface CancelHandler {
    void onDismiss();
}
