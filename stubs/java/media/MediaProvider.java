/*
 * Stand-in for the phone's media provider (authority media) for audio files. The host's own fake,
 * unlike a phone's, throws where a delete finds no row, and it maps only paths under /storage to
 * external volumes. This one keeps one table of audio files in memory for every volume, as a
 * phone's does for the files of its shared storage; the start and the tests register it.
 */
package media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.net.URLConnection;

public class MediaProvider extends ContentProvider {

    private static final String TABLE = "audio";

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " (" + MediaStore.Audio.Media._ID + " INTEGER PRIMARY KEY, "
                + MediaStore.Audio.Media.DATA + " TEXT, "
                + MediaStore.Audio.Media.TITLE + " TEXT, "
                + MediaStore.Audio.Media.DISPLAY_NAME + " TEXT, "
                + MediaStore.Audio.Media.SIZE + " INTEGER, "
                + MediaStore.Audio.Media.MIME_TYPE + " TEXT, "
                + MediaStore.Audio.Media.IS_RINGTONE + " INTEGER DEFAULT 0, "
                + MediaStore.Audio.Media.IS_NOTIFICATION + " INTEGER DEFAULT 0, "
                + MediaStore.Audio.Media.IS_ALARM + " INTEGER DEFAULT 0)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(TABLE, projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
    }

    /**
     * Like a phone's, it takes the display name and the MIME type from the file name when the
     * caller gives none.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String path = values.getAsString(MediaStore.Audio.Media.DATA);
        if (path != null && !values.containsKey(MediaStore.Audio.Media.DISPLAY_NAME)) {
            values.put(MediaStore.Audio.Media.DISPLAY_NAME, new File(path).getName());
        }
        if (path != null && !values.containsKey(MediaStore.Audio.Media.MIME_TYPE)) {
            values.put(MediaStore.Audio.Media.MIME_TYPE, URLConnection.guessContentTypeFromName(path));
        }
        return ContentUris.withAppendedId(uri, db.insert(TABLE, null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(TABLE, values, where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(TABLE, where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public String getType(Uri uri) {
        if (!isItem(uri)) {
            return MediaStore.Audio.Media.CONTENT_TYPE;
        }
        try (Cursor row = query(uri, new String[]{MediaStore.Audio.Media.MIME_TYPE}, null, null, null)) {
            return row.moveToFirst() ? row.getString(0) : null;
        }
    }

    private static boolean isItem(Uri uri) {
        return uri.getLastPathSegment().matches("\\d+");
    }

    private static String where(Uri uri, String selection) {
        return isItem(uri) ? DatabaseUtils.concatenateWhere(selection, MediaStore.Audio.Media._ID + " = ?") : selection;
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        return isItem(uri)
                ? DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()})
                : selectionArgs;
    }
}
