// Stand-in for the datatransport CCT HTTP backend (renamed in this decompile); no served package holds this name.
package backend;

public class HttpBackend {
    public int readTimeout;
    public com.google.firebase.encoders.DataEncoder encoder;
}
