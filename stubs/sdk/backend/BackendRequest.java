// Stand-in for the datatransport CCT backend's HTTP request (renamed in this decompile); no served package holds this name.
package backend;

public class BackendRequest {
    public java.net.URL url;
    public String apiKey;
    public Object body;
}
