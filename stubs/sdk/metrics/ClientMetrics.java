// Stand-in for the datatransport client metrics (renamed in this decompile); no served package holds this name.
package metrics;

public class ClientMetrics {
}
