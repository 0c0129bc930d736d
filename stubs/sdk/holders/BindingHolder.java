// Stand-in for an ad SDK's view-binding class holders.BindingHolder (renamed in this decompile); no served package holds it. Members are those the bundled callbacks call.
package holders;
public class BindingHolder {
    public Object binding;
}
