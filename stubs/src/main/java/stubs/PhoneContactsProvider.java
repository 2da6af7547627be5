// Stands in for the phone's contacts provider, written for this project: Robolectric has none.
package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Raw contacts and their data rows in an in-memory SQLite database, under
 * content://com.android.contacts/raw_contacts[/id] and .../data[/id]. Query parameters such as
 * caller_is_syncadapter are ignored; values under keys the tables lack are dropped.
 */
public class PhoneContactsProvider extends ContentProvider {

    private static final int RAW_CONTACTS = 1;
    private static final int RAW_CONTACT_ID = 2;
    private static final int DATA = 3;
    private static final int DATA_ID = 4;

    private static final List<String> RAW_CONTACT_COLUMNS = Arrays.asList(
            RawContacts._ID, RawContacts.ACCOUNT_TYPE, RawContacts.ACCOUNT_NAME);
    private static final List<String> DATA_COLUMNS = new ArrayList<>(Arrays.asList(
            Data._ID, Data.RAW_CONTACT_ID, Data.MIMETYPE, Data.IS_PRIMARY, Data.IS_SUPER_PRIMARY));

    static {
        for (int i = 1; i <= 15; i++) {
            DATA_COLUMNS.add("data" + i);
        }
    }

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        matcher.addURI(ContactsContract.AUTHORITY, "raw_contacts", RAW_CONTACTS);
        matcher.addURI(ContactsContract.AUTHORITY, "raw_contacts/#", RAW_CONTACT_ID);
        matcher.addURI(ContactsContract.AUTHORITY, "data", DATA);
        matcher.addURI(ContactsContract.AUTHORITY, "data/#", DATA_ID);
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " account_type TEXT, account_name TEXT)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " raw_contact_id INTEGER, mimetype TEXT, is_primary INTEGER DEFAULT 0,"
                + " is_super_primary INTEGER DEFAULT 0, "
                + TextUtils.join(" TEXT, ", DATA_COLUMNS.subList(5, 20)) + " TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // Data queries read the bare table, so columns that the Android provider joins onto data
        // rows, such as contact_id or the display name, are absent.
        return db.query(table(uri), projection, where(uri, selection), selectionArgs,
                null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = matcher.match(uri);
        if (match == RAW_CONTACTS) {
            long id = db.insert("raw_contacts", null, known(values, RAW_CONTACT_COLUMNS));
            return ContentUris.withAppendedId(RawContacts.CONTENT_URI, id);
        } else if (match == DATA) {
            // A data row without raw_contact_id or mimetype is stored as given, where the Android
            // provider rejects such an insert with an exception.
            long id = db.insert("data", null, known(values, DATA_COLUMNS));
            return ContentUris.withAppendedId(Data.CONTENT_URI, id);
        }
        throw new IllegalArgumentException("Cannot insert into " + uri);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = table(uri);
        List<String> columns = table.equals("data") ? DATA_COLUMNS : RAW_CONTACT_COLUMNS;
        return db.update(table, known(values, columns), where(uri, selection), selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = table(uri);
        String where = where(uri, selection);
        // Matching rows are removed outright for every caller, while the Android provider only
        // marks a raw contact deleted unless the caller is a sync adapter.
        if (table.equals("raw_contacts")) {
            // A raw contact's data rows go with it.
            db.delete("data", "raw_contact_id IN (SELECT _id FROM raw_contacts"
                    + (where == null ? "" : " WHERE " + where) + ")", selectionArgs);
        }
        return db.delete(table, where, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Always null here, whereas the Android contacts provider answers with the MIME type of a
        // raw contact or data directory or item.
        return null;
    }

    private String table(Uri uri) {
        int match = matcher.match(uri);
        if (match == RAW_CONTACTS || match == RAW_CONTACT_ID) {
            return "raw_contacts";
        } else if (match == DATA || match == DATA_ID) {
            return "data";
        }
        throw new IllegalArgumentException("Unknown uri " + uri);
    }

    /** The selection, narrowed to the row's _id for a raw_contacts/{id} or data/{id} uri. */
    private String where(Uri uri, String selection) {
        int match = matcher.match(uri);
        if (match != RAW_CONTACT_ID && match != DATA_ID) {
            return selection;
        }
        String byId = "_id=" + ContentUris.parseId(uri);
        return TextUtils.isEmpty(selection) ? byId : byId + " AND (" + selection + ")";
    }

    private static ContentValues known(ContentValues values, List<String> columns) {
        ContentValues kept = new ContentValues(values);
        for (String key : values.keySet()) {
            if (!columns.contains(key)) {
                kept.remove(key);
            }
        }
        return kept;
    }
}
