/*
 * Checks writing stored contacts into the phone book and taking them out again, through the pick
 * screen in its sync and unsync modes. The sync list offers stored contacts without a localId and
 * the unsync list those with one. Confirming writes a raw contact with its data rows and keeps the
 * raw id as localId, or deletes them and clears it. RefusingPhoneBook, registered under the
 * contacts authority, makes every write throw, which must close the picker and leave the records
 * as they were.
 */
package com.norsarel.salescontacts.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.norsarel.salescontacts.AppTestBase;
import com.norsarel.salescontacts.R;
import com.norsarel.salescontacts.database.items.Account;
import com.norsarel.salescontacts.database.items.Contact;
import com.norsarel.salescontacts.ui.fragments.SyncLocalContactsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import stubs.PhoneContactsProvider;

public class PhoneBookTest extends AppTestBase {

    @Test
    public void checkedContactIsWrittenIntoThePhoneBookAndUnsyncRemovesIt() {
        // The account gives Ada a company name, which becomes her organization row together with
        // her title.
        Account account = new Account();
        account.remoteId = "0015g00000Kx7PqAAJ";
        account.name = "Bluebird Test Supply Co.";
        account.lastModifiedDate = new Date();
        account.save();
        Contact ada = storedContact("0035g00000Xq1AbAAJ", "Ada", "Whitcombe", "(415) 555-0134", Contact.SALESFORCE_CONTACT);
        // Mobile, fax, email and title are set so that every data kind gets written.
        ada.mobilePhone = "(415) 555-0178";
        ada.fax = "(415) 555-0190";
        ada.email = "ada.whitcombe@example.com";
        ada.title = "VP of Sales";
        ada.accountId = account.remoteId;
        ada.save();
        storedContact("0035g00000Xq1AdAAJ", "Corin", "Dale", "(206) 555-0161", Contact.SALESFORCE_CONTACT);
        Contact synced = storedContact("0035g00000Xq1AcAAJ", "", "Brannigan", "(312) 555-0147", Contact.SALESFORCE_CONTACT);
        // Brannigan already has localId 77, so he is left out of the sync list and offered in the
        // unsync list.
        synced.localId = "77";
        synced.save();

        PickActivity sync = openPicker(true);
        // Only Dale and Ada lack a localId; row 1 is Ada.
        assertEquals(Arrays.asList("Dale Corin", "Whitcombe Ada"), column(sync, R.id.name));
        checkbox(sync, 1).performClick();
        confirm(sync, R.string.sync_local_sync_message);

        // The localId is filled once the raw contact is inserted, and holds that raw contact's id.
        waitFor(() -> Contact.getContactById("0035g00000Xq1AbAAJ").localId != null);
        String rawId = Contact.getContactById("0035g00000Xq1AbAAJ").localId;
        assertEquals(Arrays.asList(rawId), phoneBook(RawContacts.CONTENT_URI, new String[]{RawContacts._ID}, null));
        assertEquals(Arrays.asList("Ada Whitcombe"), phoneRows(rawId, StructuredName.CONTENT_ITEM_TYPE,
                StructuredName.GIVEN_NAME, StructuredName.FAMILY_NAME));
        // The phone goes in as a work number, the mobile as mobile and the fax as work fax.
        assertEquals(Arrays.asList("(415) 555-0134 " + Phone.TYPE_WORK, "(415) 555-0178 " + Phone.TYPE_MOBILE,
                "(415) 555-0190 " + Phone.TYPE_FAX_WORK), phoneRows(rawId, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, Phone.TYPE));
        assertEquals(Arrays.asList("ada.whitcombe@example.com"), phoneRows(rawId, Email.CONTENT_ITEM_TYPE, Email.ADDRESS));
        assertEquals(Arrays.asList("Bluebird Test Supply Co. VP of Sales"), phoneRows(rawId, Organization.CONTENT_ITEM_TYPE,
                Organization.COMPANY, Organization.TITLE));
        // Dale was not ticked, so he stays out of the phone book.
        assertNull(Contact.getContactById("0035g00000Xq1AdAAJ").localId);
        assertTrue(sync.isFinishing());

        PickActivity unsync = openPicker(false);
        // Brannigan (77) and now Ada have localIds; row 1 is again Ada.
        assertEquals(Arrays.asList("Brannigan ", "Whitcombe Ada"), column(unsync, R.id.name));
        checkbox(unsync, 1).performClick();
        confirm(unsync, R.string.sync_local_unsync_message);

        waitFor(() -> Contact.getContactById("0035g00000Xq1AbAAJ").localId == null);
        // Ada's raw contact and every data row of hers are gone; no others were written, so both
        // tables are empty.
        assertEquals(0, phoneBook(RawContacts.CONTENT_URI, new String[]{RawContacts._ID}, null).size());
        assertEquals(0, phoneBook(Data.CONTENT_URI, new String[]{Data._ID}, null).size());
        // Brannigan's 77 has no phone book row behind it, yet it stays because he was not ticked.
        assertEquals("77", Contact.getContactById("0035g00000Xq1AcAAJ").localId);
    }

    @Test
    public void syncModeOutlivesTheRecreationOfItsFragment() {
        storedContact("0035g00000Xq1AdAAJ", "Corin", "Dale", "(206) 555-0161", Contact.SALESFORCE_CONTACT);
        Contact synced = storedContact("0035g00000Xq1AcAAJ", "", "Brannigan", "(312) 555-0147", Contact.SALESFORCE_CONTACT);
        synced.localId = "77";
        synced.save();
        ActivityController<PickActivity> pick = Robolectric.buildActivity(PickActivity.class).setup();
        // Built directly in sync mode, so only the recreation can lose the mode.
        pick.get().getSupportFragmentManager().beginTransaction().replace(R.id.pick_frame,
                SyncLocalContactsFragment.newInstance(true)).commitNow();

        PickActivity recreated = pick.recreate().get();
        // The adapter is attached only once the reloaded list is ready; after that, Dale alone
        // shows, as in sync mode.
        waitFor(() -> ((RecyclerView) recreated.findViewById(R.id.list)).getAdapter() != null);
        assertEquals(Arrays.asList("Dale Corin"), column(recreated, R.id.name));
    }

    @Test
    public void aPhoneBookThatRefusesTheChangeClosesThePickerAndKeepsTheRecords() {
        // From here on, every insert and delete on the contacts authority throws.
        Robolectric.setupContentProvider(RefusingPhoneBook.class, ContactsContract.AUTHORITY);
        storedContact("0035g00000Xq1AdAAJ", "Corin", "Dale", "(206) 555-0161", Contact.SALESFORCE_CONTACT);
        Contact synced = storedContact("0035g00000Xq1AcAAJ", "", "Brannigan", "(312) 555-0147", Contact.SALESFORCE_CONTACT);
        synced.localId = "77";
        synced.save();

        PickActivity sync = openPicker(true);
        checkbox(sync, 0).performClick();
        confirm(sync, R.string.sync_local_sync_message);
        // The picker closes despite the refusal, and Dale keeps no localId.
        waitFor(sync::isFinishing);
        assertNull(Contact.getContactById("0035g00000Xq1AdAAJ").localId);

        PickActivity unsync = openPicker(false);
        checkbox(unsync, 0).performClick();
        confirm(unsync, R.string.sync_local_unsync_message);
        waitFor(unsync::isFinishing);
        // The refused delete leaves Brannigan's 77 in place.
        assertEquals("77", Contact.getContactById("0035g00000Xq1AcAAJ").localId);
    }

    /** A phone book that refuses writes, as the phone's does to an app not allowed to change contacts. */
    public static class RefusingPhoneBook extends PhoneContactsProvider {
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            throw new SecurityException("Permission Denial: writing contacts");
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            throw new SecurityException("Permission Denial: writing contacts");
        }
    }

    /** Opens the picker as the settings' sync and unsync preferences do, once its list is loaded. */
    private PickActivity openPicker(boolean sync) {
        // The same extras the settings preferences send, as SettingsTest checks: sync_type_pass
        // true lists contacts to sync, false those to unsync.
        Intent intent = new Intent(app, PickActivity.class)
                .putExtra(PickActivity.TYPE_PICK, PickActivity.TYPE_CHOOSE_SYNC_CONTACT)
                .putExtra("sync_type_pass", sync);
        PickActivity pick = Robolectric.buildActivity(PickActivity.class, intent).setup().get();
        // Rows exist only after the adapter is attached, since the list loads later.
        waitFor(() -> ((RecyclerView) pick.findViewById(R.id.list)).getAdapter() != null);
        return pick;
    }

    private static CheckBox checkbox(PickActivity pick, int position) {
        return (CheckBox) row(pick, position).findViewById(R.id.row_checkbox);
    }

    /** Presses OK in the dialog of the snackbar's action, after checking its message. */
    private static void confirm(PickActivity pick, int message) {
        DialogFragment dialog = snackbarDialog(pick);
        // The two modes show different messages, so this also checks which mode the dialog
        // confirms.
        assertTrue(texts(dialog.getDialog().getWindow().getDecorView()).contains(pick.getString(message)));
        press(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    /** The raw contact's data rows of the mime type. */
    private List<String> phoneRows(String rawId, String mimeType, String... columns) {
        // Each returned string joins the row's columns with a space, as the assertions above show.
        return phoneBook(Data.CONTENT_URI, columns, Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?", rawId, mimeType);
    }
}
