/*
 * Flattens a cursor into one column-name-to-value map and then closes the cursor; read failures
 * are logged and yield null instead of propagating.
 */
package tc.tq.t0.t0.util;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

public class CursorMapper {

    /**
     * Rows are merged with putAll, so a column repeated across rows keeps the last row's value:
     * rows a=1 and a=2 give {a=2}. An empty cursor yields an empty map.
     */
    private static Map<String, Object> readAllRows(Cursor cursor) throws Throwable {
        HashMap<String, Object> hashMap = new HashMap<>();
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                hashMap.putAll(rowToMap(cursor));
            } while (cursor.moveToNext());
        }
        return hashMap;
    }

    private static Map<String, Object> rowToMap(Cursor cursor) {
        HashMap<String, Object> hashMap = new HashMap<>();
        for (String columnName : cursor.getColumnNames()) {
            int columnIndex = cursor.getColumnIndex(columnName);
            Object string = null;
            // Codes 1 to 4 are the Cursor integer, float, string and blob field types, so
            // null-typed columns add no key at all.
            switch (cursor.getType(columnIndex)) {
                case 1:
                    string = Long.valueOf(cursor.getLong(columnIndex));
                    break;
                case 2:
                    string = Double.valueOf(cursor.getDouble(columnIndex));
                    break;
                case 3:
                    string = cursor.getString(columnIndex);
                    break;
                case 4:
                    hashMap.put(columnName, cursor.getBlob(columnIndex));
                    continue;
                default:
                    // null and unknown column types are skipped
                    continue;
            }
            hashMap.put(columnName, string);
        }
        return hashMap;
    }

    /**
     * Takes ownership of the cursor: it is closed on every path past the null-or-closed check.
     * Null is returned for a missing or closed cursor or for a failed read.
     */
    public static Map<String, Object> cursorToMap(Cursor cursor) {
        Map<String, Object> map;
        if (cursor == null || cursor.isClosed()) {
            return null;
        }
        try {
            map = readAllRows(cursor);
        } catch (Throwable e) {
            try {
                Logger.logThrowable("ResponseUtil", e);
            } catch (Throwable th) {
                try {
                    cursor.close();
                } catch (Throwable e3) {
                    Logger.logThrowable("ResponseUtil", e3);
                }
                throw th;
            }
            try {
                cursor.close();
            } catch (Throwable e2) {
                Logger.logThrowable("ResponseUtil", e2);
            }
            return null;
        }
        try {
            cursor.close();
            return map;
        } catch (Throwable e4) {
            Logger.logThrowable("ResponseUtil", e4);
            return map;
        }
    }
}
