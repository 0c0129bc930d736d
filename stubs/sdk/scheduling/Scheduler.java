// Stand-in for the datatransport work scheduler (renamed in this decompile); no served package holds this name.
package scheduling;

public interface Scheduler {
    void schedule(context.DeliveryContext context, int attempt, boolean force);
}
