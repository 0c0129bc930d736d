// Stand-in for the datatransport SQLite event store (renamed in this decompile); no served package holds this name.
package store;

public class EventStore {
    public Object clock;
    public Config config;

    public static class Config {
        public long maxAgeMillis;
    }

    public Object inTransaction(Object operation) {
        throw new UnsupportedOperationException("stand-in: no event store");
    }

    public android.database.sqlite.SQLiteDatabase database() {
        throw new UnsupportedOperationException("stand-in: no event store");
    }

    public static Object withCursor(android.database.Cursor cursor, Object function) {
        throw new UnsupportedOperationException("stand-in: no event store");
    }
}
