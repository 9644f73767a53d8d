/*
 * Exposes one SQLite database through the ContentProvider interface. The table is taken from the
 * URI's last path segment instead of a URI matcher. The helper is built in onCreate. Queries use
 * the readable database and writes use the writable one. Each insert, delete and update then
 * notifies observers of the exact URI it received.
 */
package duia.duiaapp.login.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Serves the usersLogin table of loginProvider.db at
 * content://&lt;applicationId&gt;.DuiaLoginContentProvider/usersLogin (see LoginContract).
 */
public class LoginContentProvider extends ContentProvider {
    private LoginDatabaseHelper dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = new LoginDatabaseHelper(getContext(), "loginProvider.db");
        return true;
    }

    private String table(Uri uri) {
        return uri.getLastPathSegment();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // Every URI is reported as a directory type, e.g. vnd.android.cursor.dir/usersLogin.
        return "vnd.android.cursor.dir/" + table(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 when the row is not added. The returned Uri then ends
        // in "/-1", and observers are notified anyway.
        long id = dbHelper.getWritableDatabase().insert(table(uri), null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // A null selection makes SQLite delete every row of the table. The returned count is the
        // number of rows removed.
        int count = dbHelper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = dbHelper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
