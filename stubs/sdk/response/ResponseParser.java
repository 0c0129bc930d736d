// Stand-in for the datatransport CCT response parser (renamed in this decompile); no served package holds this name.
package response;

public class ResponseParser {
    public long nextRequestMillis;

    public static ResponseParser parse(java.io.Reader reader) {
        throw new UnsupportedOperationException("stand-in: no response parser");
    }
}
