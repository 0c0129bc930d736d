// Stand-in for the datatransport transport context (renamed in this decompile); no served package holds this name.
package context;

public class DeliveryContext {
}
