// Stand-in for Android's media-store provider (authority "media"), which the Robolectric host
// lacks: entries inserted into a media collection (e.g. MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)
// are rows of a table, each with a real file under the app's files dir ("media/<relative_path>/
// <_display_name>") that openFile hands out for writing and reading. Tests and the app's start
// register it with Robolectric.buildContentProvider(MediaStoreProvider.class).create("media").
package stubs.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Rows of every collection share one SQLite table, told apart by the uri path in collection;
 * insert works out each row's file, and query, update, delete and getType filter through Where.
 */
public class MediaStoreProvider extends ContentProvider {

    private static final String TABLE = "files";

    private SQLiteDatabase database;
    private File root;

    @Override
    public boolean onCreate() {
        root = new File(getContext().getFilesDir(), "media");
        root.mkdirs();
        database = SQLiteDatabase.openOrCreateDatabase(new File(root, "media.db"), null);
        database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " collection TEXT, title TEXT, _display_name TEXT, relative_path TEXT, mime_type TEXT,"
                + " date_added INTEGER, _data TEXT)");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        String name = row.getAsString("_display_name");
        if (name == null) {
            name = row.getAsString("title") != null ? row.getAsString("title") : String.valueOf(System.currentTimeMillis());
            row.put("_display_name", name);
        }
        if (row.getAsString("title") == null) {
            row.put("title", name);
        }
        // Unlike MediaStore, any relative_path is accepted, date_added is not filled in, and a
        // second item with the same name and path gets the same file rather than a renamed one.
        String relativePath = row.getAsString("relative_path");
        File dir = relativePath != null ? new File(root, relativePath) : new File(root, uri.getPath());
        dir.mkdirs();
        row.put("_data", new File(dir, name).getAbsolutePath());
        row.put("collection", uri.getPath());
        long id = database.insert(TABLE, null, row);
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path = null;
        try (Cursor cursor = database.query(TABLE, new String[]{"_data"}, "_id = ?",
                new String[]{String.valueOf(ContentUris.parseId(uri))}, null, null, null)) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } catch (NumberFormatException | UnsupportedOperationException e) {
            throw new FileNotFoundException("Not a media item: " + uri);
        }
        if (path == null) {
            throw new FileNotFoundException("No media item: " + uri);
        }
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Where where = new Where(uri, selection, selectionArgs);
        Cursor cursor = database.query(TABLE, projection, where.clause, where.args, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Where where = new Where(uri, selection, selectionArgs);
        // Only the row changes: unlike MediaStore, a new _display_name or relative_path leaves the
        // file where it is and _data as it was.
        return database.update(TABLE, values, where.clause, where.args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Where where = new Where(uri, selection, selectionArgs);
        try (Cursor cursor = database.query(TABLE, new String[]{"_data"}, where.clause, where.args, null, null, null)) {
            while (cursor.moveToNext()) {
                new File(cursor.getString(0)).delete();
            }
        }
        int count = database.delete(TABLE, where.clause, where.args);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        Where where = new Where(uri, null, null);
        try (Cursor cursor = database.query(TABLE, new String[]{"mime_type"}, where.clause, where.args, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** The rows a uri names (its collection, or one item by its trailing id) and the caller's selection. */
    private static final class Where {
        final String clause;
        final String[] args;

        Where(Uri uri, String selection, String[] selectionArgs) {
            String last = uri.getLastPathSegment();
            boolean item = last != null && last.matches("\\d+");
            String collection = item ? uri.getPath().substring(0, uri.getPath().lastIndexOf('/')) : uri.getPath();
            String base = item ? "collection = ? AND _id = ?" : "collection = ?";
            String[] baseArgs = item ? new String[]{collection, last} : new String[]{collection};
            String[] extra = selectionArgs != null ? selectionArgs : new String[0];
            clause = selection == null || selection.trim().isEmpty() ? base : base + " AND (" + selection + ")";
            args = new String[baseArgs.length + extra.length];
            System.arraycopy(baseArgs, 0, args, 0, baseArgs.length);
            System.arraycopy(extra, 0, args, baseArgs.length, extra.length);
        }
    }
}
