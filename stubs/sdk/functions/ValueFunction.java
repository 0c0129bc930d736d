// Stand-in for a library's one-argument function interface (renamed in this decompile); no served package holds this name.
package functions;

public interface ValueFunction {
    Object apply(Object input);
}
