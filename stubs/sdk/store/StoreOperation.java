// Stand-in for a datatransport event-store operation (renamed in this decompile); no served package holds this name.
package store;

public class StoreOperation {
    public StoreOperation(int kind, long value, EventStore store) {
    }
}
