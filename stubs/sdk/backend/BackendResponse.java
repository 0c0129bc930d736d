// Stand-in for the datatransport CCT backend's HTTP response (renamed in this decompile); no served package holds this name.
package backend;

public class BackendResponse {
    public final int code;
    public final long nextRequestMillis;

    public BackendResponse(int code, java.net.URL redirectUrl, long nextRequestMillis) {
        this.code = code;
        this.nextRequestMillis = nextRequestMillis;
    }
}
