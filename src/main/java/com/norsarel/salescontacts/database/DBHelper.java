/*
 * Table names used by the ActiveAndroid model annotations, so each model maps to a fixed SQLite
 * table.
 */
package com.norsarel.salescontacts.database;

/**
 * Database table names
 */
public class DBHelper {
    public static final String CONTACT_TABLE = "contacts_table";
    public static final String ACCOUNT_TABLE = "accounts_table";
    public static final String LAST_UPDATE_TABLE = "last_updates_table";
}
