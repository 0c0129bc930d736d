// Stand-in for the datatransport logging helper (renamed in this decompile); logs through android.util.Log; no served package holds this name.
package logging;

public final class Logging {
    public static String tagFor(String tag) {
        return "TRuntime." + tag;
    }

    public static void warn(String tag, String message, Throwable e) {
        android.util.Log.w(tagFor(tag), message, e);
    }

    public static void debug(Object arg, String tag, String format) {
        android.util.Log.d(tagFor(tag), String.format(format, arg));
    }
}
