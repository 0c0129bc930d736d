// Stand-in for a library's file storage helper (renamed in this decompile); no served package holds this name.
package util;

public final class Storage {
    public static void save(String key, String value) {
        throw new UnsupportedOperationException("stand-in: no storage");
    }
}
