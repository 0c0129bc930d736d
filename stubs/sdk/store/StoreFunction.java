// Stand-in for a datatransport event-store function interface (renamed in this decompile); no served package holds this name.
package store;

public interface StoreFunction {
    Object apply(Object input);
}
