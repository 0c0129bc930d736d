// Stand-in for a datatransport event-store action (renamed in this decompile); no served package holds this name.
package store;

public class StoreAction {
    public StoreAction(EventStore store, int kind) {
    }
}
