// Stand-in for the ActiveAndroid ORM, written for this project (own code, not the library's).
// Only the members that SalesContacts calls are provided.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class ActiveAndroid {

    private static final String DATABASE_NAME = "Application.db";

    private static volatile SQLiteDatabase database;

    private ActiveAndroid() {
    }

    /**
     * Opens the app's database. A second call (Robolectric creates a new Application for every
     * test) closes the old handle and forgets which tables were created.
     */
    public static synchronized void initialize(Context context) {
        if (database != null) {
            database.close();
        }
        Model.forgetTables();
        database = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
    }

    /** Used by the stand-in's own classes. */
    public static SQLiteDatabase getDatabase() {
        return database;
    }

    public static void beginTransaction() {
        database.beginTransaction();
    }

    public static void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public static void endTransaction() {
        database.endTransaction();
    }
}
