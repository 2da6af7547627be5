/*
 * Converts dates to and from Salesforce's UTC text, checks connectivity and the Salesforce session
 * while telling the user by toast, and copies a Contact into the phone book or removes it.
 * createPhoneContact builds one batch: the first operation inserts the raw contact, and the later
 * ones, made by addRow, insert data rows pointing back to that first result. After applyBatch the
 * raw contact id is saved as the contact's localId, which deletePhoneContact uses to remove the
 * same entry.
 */
package com.norsarel.salescontacts.helpers;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.widget.Toast;

import com.norsarel.salescontacts.R;
import com.norsarel.salescontacts.SalesContacts;
import com.norsarel.salescontacts.database.items.Account;
import com.norsarel.salescontacts.database.items.Contact;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates in Salesforce's form, network and session checks, and the phone book.
 */
public class DataHelper {

    /**
     * Salesforce dateTime literal, always in UTC.
     */
    private static final String SALESFORCE_DATE = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    public static String getDateForSalesforce(Date date) {
        SimpleDateFormat format = new SimpleDateFormat(SALESFORCE_DATE, Locale.US);
        // Example: a time shown as 12:00:00 in a UTC+2 zone is written with 10:00:00 and the
        // literal Z.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /**
     * Reads a Salesforce date, which is in UTC. Text after the pattern, such as the milliseconds
     * and offset of "2016-05-01T10:00:00.000+0000", is ignored.
     * @return the date, or null when the text does not start with the pattern
     */
    public static Date getDateFromString(String date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // parse reads from the start of the text and ignores anything after the pattern; text
            // that does not match throws ParseException.
            return format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network; a network that is still connecting is not counted.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailableWithMessage(Context context) {
        boolean available = isNetworkAvailable(context);
        if (!available) {
            Toast.makeText(context, R.string.error_calls_no_connections, Toast.LENGTH_LONG).show();
        }
        return available;
    }

    /**
     * When the Salesforce session is not up yet, says so and starts it.
     */
    public static boolean isSalesforceActive(Context context) {
        if (SalesContacts.getInstance().isSalesforceStart()) {
            return true;
        }
        Toast.makeText(context, R.string.salesforce_not_active, Toast.LENGTH_LONG).show();
        // Returns false even after starting the session, so the caller must try again once it is
        // up.
        SalesContacts.getInstance().startSalesforce();
        return false;
    }

    /**
     * Writes the contact into the phone book and stores the new raw contact id as its localId.
     */
    public static void createPhoneContact(Contact contact, Context context) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // Must stay the first operation, because every data row refers to it by result index 0.
        // Null account type and name tie it to no sync account.
        ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                .withValue(RawContacts.ACCOUNT_TYPE, null)
                .withValue(RawContacts.ACCOUNT_NAME, null)
                .build());
        addRow(ops, StructuredName.CONTENT_ITEM_TYPE,
                StructuredName.GIVEN_NAME, contact.firstName, StructuredName.FAMILY_NAME, contact.lastName);
        // Parallel arrays: the number at index i is stored with the type at index i, so
        // mobilePhone at index 1 gets TYPE_MOBILE.
        String[] numbers = {contact.phone, contact.mobilePhone, contact.homePhone, contact.otherPhone, contact.fax};
        int[] types = {Phone.TYPE_WORK, Phone.TYPE_MOBILE, Phone.TYPE_HOME, Phone.TYPE_OTHER, Phone.TYPE_FAX_WORK};
        for (int i = 0; i < numbers.length; i++) {
            // Needed beside addRow's own check: the type value is never empty, so addRow would
            // otherwise add a row with a type and no number.
            if (!TextUtils.isEmpty(numbers[i])) {
                addRow(ops, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, numbers[i], Phone.TYPE, String.valueOf(types[i]));
            }
        }
        // For the same reason, the non-empty type would otherwise yield an email row without an
        // address.
        if (!TextUtils.isEmpty(contact.email)) {
            addRow(ops, Email.CONTENT_ITEM_TYPE, Email.ADDRESS, contact.email, Email.TYPE, String.valueOf(Email.TYPE_WORK));
        }
        Account account = Account.getAccountById(contact.accountId);
        // Company falls back to leadCompany when no Account is stored for accountId. The row is
        // left out only when company, title and department are all empty.
        addRow(ops, Organization.CONTENT_ITEM_TYPE,
                Organization.COMPANY, account != null ? account.name : contact.leadCompany,
                Organization.TITLE, contact.title, Organization.DEPARTMENT, contact.department);
        addRow(ops, Note.CONTENT_ITEM_TYPE, Note.NOTE, contact.description);
        try {
            // Results come in the order of ops, so results[0] is the raw contact insert, and
            // parseId reads its id from the end of its URI.
            ContentProviderResult[] results = context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            contact.localId = String.valueOf(ContentUris.parseId(results[0].uri));
            contact.save();
        } catch (RemoteException | OperationApplicationException e) {
            // On failure the contact is not saved and keeps its previous localId; the caller is
            // not told.
            e.printStackTrace();
        }
    }

    /**
     * Adds a data row of the new raw contact when one of its values is not empty. The values come
     * as column, value pairs; empty ones are left out.
     */
    private static void addRow(ArrayList<ContentProviderOperation> ops, String mimeType, String... columnsAndValues) {
        // Back reference 0 fills RAW_CONTACT_ID with the id produced by the first operation of the
        // same batch.
        ContentProviderOperation.Builder row = ContentProviderOperation.newInsert(Data.CONTENT_URI)
                .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                .withValue(Data.MIMETYPE, mimeType);
        boolean hasValue = false;
        // Steps over column, value pairs, so callers must pass an even count. With GIVEN_NAME set
        // and FAMILY_NAME empty, only GIVEN_NAME is written.
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            String value = columnsAndValues[i + 1];
            if (!TextUtils.isEmpty(value)) {
                row.withValue(columnsAndValues[i], value);
                hasValue = true;
            }
        }
        // A row with no value is dropped, so an empty description adds no note row.
        if (hasValue) {
            ops.add(row.build());
        }
    }

    public static void deletePhoneContact(String localId, Context context) {
        // A null localId does nothing; a non-numeric one throws NumberFormatException from
        // parseLong.
        if (localId != null) {
            context.getContentResolver().delete(
                    ContentUris.withAppendedId(RawContacts.CONTENT_URI, Long.parseLong(localId)), null, null);
        }
    }

    public static void openEmailApp(Context context, String email) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
