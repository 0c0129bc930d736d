// Stand-in for a datatransport event-store query (renamed in this decompile); no served package holds this name.
package queries;

public class StoreQuery {
    public StoreQuery(int kind) {
    }
}
