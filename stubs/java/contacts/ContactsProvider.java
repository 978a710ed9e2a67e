/*
 * Stand-in for the phone's contacts provider (authority com.android.contacts), which Robolectric,
 * the host here, does not have: one table of contacts with their display names and custom
 * ringtones, kept in memory. The start and the tests register it.
 */
package contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

public class ContactsProvider extends ContentProvider {

    private static final String TABLE = "contacts";

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " (" + ContactsContract.Contacts._ID + " INTEGER PRIMARY KEY, "
                + ContactsContract.Contacts.DISPLAY_NAME + " TEXT, "
                + ContactsContract.Contacts.CUSTOM_RINGTONE + " TEXT)");
        return true;
    }

    /**
     * A URI that ends in a contact's id reads that contact alone.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.getPathSegments().size() > 1) {
            selection = ContactsContract.Contacts._ID + " = ?";
            selectionArgs = new String[]{uri.getLastPathSegment()};
        }
        return db.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, db.insert(TABLE, null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(TABLE, values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(TABLE, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return ContactsContract.Contacts.CONTENT_ITEM_TYPE;
    }
}
