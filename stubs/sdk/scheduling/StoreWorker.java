// Stand-in for a datatransport worker holding the event store (renamed in this decompile); no served package holds this name.
package scheduling;

public class StoreWorker {
    public Object eventStore;
}
