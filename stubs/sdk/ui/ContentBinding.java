// Stand-in for an ad SDK's view-binding class ui.ContentBinding (renamed in this decompile); no served package holds it. Members are those the bundled callbacks call.
package ui;
public class ContentBinding {
    public android.view.View container;
}
