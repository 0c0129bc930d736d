// Stand-in for a datatransport event-store entry (renamed in this decompile); no served package holds this name.
package store;

public class StoreEntry {
    public final String first;
    public final String second;

    public StoreEntry(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
