// Stand-in for a library's task step interface (renamed in this decompile); no served package holds this name.
package tasks;

public interface TaskStep {
    Object run();
}
