// Stand-in for a library's result callback interface (renamed in this decompile); no served package holds this name.
package results;

public interface ResultHandler {
    void onResult(Object result);
}
