// Stand-in for a library's guarded-section interface (renamed in this decompile); no served package holds this name.
package guard;

public interface GuardedSection {
    Object run();
}
