// Stand-in for the datatransport clock (renamed in this decompile); no served package holds this name.
package time;

public interface Clock {
    long time();
}
