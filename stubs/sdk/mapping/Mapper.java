// Stand-in for a library's mapping function interface (renamed in this decompile); no served package holds this name.
package mapping;

public interface Mapper {
    Object apply(Object input);
}
