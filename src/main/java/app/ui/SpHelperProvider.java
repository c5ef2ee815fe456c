/*
 * Exposes one shared-preferences file through a content provider. onCreate opens the file into
 * prefs, and query, update and delete all work on that field, so they rely on onCreate having run
 * first. Values leave as strings tagged with their type, but only string values can be written
 * back.
 */
package app.ui;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The "<package>.sphelper" provider that SpHelperClient talks to: shared preferences that every
 * process of the app reaches. get_all lists the entries (cursor_name, cursor_type, cursor_value),
 * update "string/<key>" stores the "value", delete "<type>/<key>" drops one entry and "clean" drops
 * all.
 */
public final class SpHelperProvider extends ContentProvider {
    private SharedPreferences prefs;

    @Override
    public boolean onCreate() {
        prefs = getContext().getSharedPreferences("sphelper", Context.MODE_PRIVATE);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"cursor_name", "cursor_type", "cursor_value"});
        // Any other path still returns the empty three-column cursor, never null.
        if ("get_all".equals(uri.getLastPathSegment())) {
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                Object value = entry.getValue();
                // The type tag follows the value's runtime class, and anything unmatched, String
                // included, becomes "string". A stored 5L gives the row (key, "long", "5").
                String type = value instanceof Integer ? "int" : value instanceof Long ? "long"
                        : value instanceof Float ? "float" : value instanceof Boolean ? "boolean"
                        : value instanceof Set ? "string_set" : "string";
                cursor.addRow(new Object[]{entry.getKey(), type, String.valueOf(value)});
            }
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> path = uri.getPathSegments();
        // A first segment other than "string" stores nothing and returns 0.
        if (path.size() == 2 && "string".equals(path.get(0))) {
            // commit writes synchronously, so the change is saved before 1 is returned.
            prefs.edit().putString(path.get(1), values.getAsString("value")).commit();
            return 1;
        }
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> path = uri.getPathSegments();
        if (path.size() == 1 && "clean".equals(path.get(0))) {
            // The size is read before clear, so the result counts the entries removed, and 0 for
            // an empty file.
            int count = prefs.getAll().size();
            prefs.edit().clear().commit();
            return count;
        }
        // Only the key segment is checked here, whatever the type segment says. A missing key
        // returns 0.
        if (path.size() == 2 && prefs.contains(path.get(1))) {
            prefs.edit().remove(path.get(1)).commit();
            return 1;
        }
        return 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
