// Stand-in for a datatransport metrics accumulator (renamed in this decompile); no served package holds this name.
package util;

public class Accumulator {
    public Accumulator(int kind) {
    }
}
