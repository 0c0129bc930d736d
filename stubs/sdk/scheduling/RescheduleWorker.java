// Stand-in for the datatransport work initializer (renamed in this decompile); no served package holds this name.
package scheduling;

public class RescheduleWorker {
    public Object store;
    public Object scheduler;
}
