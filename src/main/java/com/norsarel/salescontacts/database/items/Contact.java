/*
 * ActiveAndroid model for a locally stored contact, which type marks as a Salesforce contact, a
 * Salesforce lead or a phone contact. Static helpers cover saving a batch in one transaction that
 * also records a LastUpdate stamp, lookups by remote ID, suffix matching of a caller's number
 * against all phone columns, and queries that split rows by whether local_id is set. equals and
 * hashCode use only remoteId, so two instances with the same remote ID count as one contact in
 * sets and maps.
 */
package com.norsarel.salescontacts.database.items;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.util.Log;
import com.activeandroid.util.SQLiteUtils;
import com.norsarel.salescontacts.database.DBHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

@Table(name = DBHelper.CONTACT_TABLE)
public class Contact extends Model implements Serializable {

    /**
     * Values for the type column.
     */
    public static final int SALESFORCE_CONTACT = 0;
    public static final int SALESFORCE_LEAD = 1;
    public static final int PHONE_CONTACT = 2;

    /**
     * Unique with REPLACE: saving a contact with a remote_id that is already stored replaces that
     * row, so importing again updates the contact rather than duplicating it.
     */
    @Column(name = "remote_id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String remoteId;

    /**
     * A null local_id marks a contact with no Android-side counterpart. getNoSyncContacts and
     * getSyncContacts split rows on exactly this column.
     */
    @Column(name = "local_id")
    public String localId;

    @Column(name = "first_name")
    public String firstName;

    @Column(name = "last_name")
    public String lastName;

    @Column(name = "phone")
    public String phone;

    @Column(name = "home_phone")
    public String homePhone;

    @Column(name = "mobile_phone")
    public String mobilePhone;

    @Column(name = "other_phone")
    public String otherPhone;

    @Column(name = "fax")
    public String fax;

    @Column(name = "email")
    public String email;

    @Column(name = "title")
    public String title;

    @Column(name = "department")
    public String department;

    @Column(name = "lead_company")
    public String leadCompany;

    @Column(name = "description")
    public String description;

    @Column(name = "number_from_call")
    public String numberFromCall;

    @Column(name = "photo_url")
    public String photoUrl;

    @Column(name = "account_id")
    public String accountId;

    @Column(name = "birthday")
    public Date birthday;

    /**
     * Must hold one of the three type constants; notNull makes the save fail if it is unset.
     */
    @Column(name = "type", notNull = true)
    public Integer type;

    @Column(name = "last_modified_date", notNull = true)
    public Date lastModifiedDate;

    /**
     * Not annotated as a column, so it is never persisted and lives only on this instance.
     */
    public boolean isChecked;


    @Override
    public boolean equals(Object obj) {
        // Two contacts that both have a null remoteId are equal, since Objects.equals(null, null)
        // is true.
        return obj instanceof Contact && Objects.equals(remoteId, ((Contact) obj).remoteId);
    }

    /**
     * Like equals, depends only on remoteId; a null remoteId gives 31.
     */
    @Override
    public int hashCode() {
        int i = 31;
        // For a non-null id the result is the String hash plus 31, which wraps around like any int
        // addition when it overflows.
        return (remoteId == null ? 0 : remoteId.hashCode()) + i;
    }

    /**
     * save contact array to database
     * @param contacts array for save
     */
    public static void saveArray(ArrayList<Contact> contacts) {
        // A null list does nothing at all: no transaction is opened and no LastUpdate is written.
        if(contacts != null) {

            // All saves and the timestamp commit together. If any save throws,
            // setTransactionSuccessful is skipped and endTransaction rolls the whole batch back.
            ActiveAndroid.beginTransaction();
            try {
                for (Contact contact : contacts) {
                    contact.save();
                }
                // table_name is unique with REPLACE, so this overwrites the previous contacts
                // stamp. An empty list still gets a fresh stamp.
                LastUpdate lastUpdate = new LastUpdate();
                lastUpdate.tableName = LastUpdate.CONTACT_TABLE;
                lastUpdate.lastUpdateDate = new Date();
                lastUpdate.save();
                ActiveAndroid.setTransactionSuccessful();
            }
            finally {
                // Runs on success and on exception, so the transaction is always closed.
                ActiveAndroid.endTransaction();
            }

        }
    }

    /**
     * get all contacts from database
     * @return array with contacts
     */
    public static List<Contact> getAllContacts() {
        return (new Select()
                .from(Contact.class)
                .orderBy("last_name ASC")
                .execute());
    }

    /**
     * search a contact whose phone numbers end with the given number
     * @param number from CallScreen
     * @return Contact or null if no result
     */
    public static Contact numberInDatabase(String number) {
        Contact first = null;
        if(number != null) {

            Log.d("mobile_crm_debug", "Call screen number " + number);
            // Only id and remote_id are selected, so the returned Contact has every other field
            // unset. LIMIT 1 with no ORDER BY returns one unspecified match.
            String select = "SELECT id, remote_id from " + DBHelper.CONTACT_TABLE + " WHERE number_from_call LIKE ? OR " +
                    "phone LIKE ? OR " + "home_phone LIKE ? OR " +
                    "mobile_phone LIKE ? OR " +
                    "other_phone LIKE ? OR " + "fax LIKE ? " +
                    "LIMIT 1";
            // The leading % makes this a suffix match. For example, "5551234" matches a stored
            // "+15555551234". Any % or _ inside number also acts as a wildcard.
            String pattern = "%" + number;
            List<Contact> modelItems = SQLiteUtils.rawQuery(Contact.class, select,
                    new String[]{pattern, pattern, pattern, pattern, pattern, pattern});

            if(modelItems != null && modelItems.size() != 0) {
                first = modelItems.get(0);
            }
        }

        return first;
    }

    public static List<Contact> getAllId(String type) {

        // As in numberInDatabase, only id and remote_id are loaded. type is bound as a string, for
        // example "0" for SALESFORCE_CONTACT.
        String select = "SELECT id, remote_id from " + DBHelper.CONTACT_TABLE + " WHERE type = ?";
        return SQLiteUtils.rawQuery(Contact.class, select, new String[]{type});
    }


    /**
     * @param contactId remote contact Salesforce ID
     * @return Contact
     */
    public static Contact getContactById(String contactId) {
        if(contactId == null) {
            return null;
        } else {
            return new Select().from(Contact.class).where("remote_id = ?", contactId).executeSingle();
        }
    }

    /**
     * clear local database table
     */
    public static void clearTable() {
        new Delete()
                .from(Contact.class)
                .execute();
    }

    /**
     * @param salesforceId remote Salesforce ID
     * @return local Android ID
     */
    public static String getLocalId(String salesforceId) {
        String localId = null;
        if(salesforceId != null) {
            // Returns null for a null ID, for no matching row, or for a row whose localId is null.
            Contact contact = new Select().from(Contact.class).where("remote_id = ?", salesforceId).executeSingle();
            if(contact != null) {
                localId = contact.localId;
            }
        }
        return localId;
    }

    /**
     *
     * @return array contacts from database contacts not synchronized
     */
    public static List<Contact> getNoSyncContacts() {
        // Contacts that have no Android-side ID yet, sorted by last name. getSyncContacts is its
        // complement.
        return new Select()
                .from(Contact.class)
                .where("local_id is Null")
                .orderBy("last_name ASC")
                .execute();
    }

    public static List<Contact> getSyncContacts() {
        return new Select()
                .from(Contact.class)
                .where("local_id Not Null")
                .orderBy("last_name ASC")
                .execute();
    }

}
