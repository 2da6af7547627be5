/*
 * Exercises the settings screen by tapping its preference rows: the call-screen switch, the logout
 * dialog and the two phone book picker entries. open builds the activity and keeps it in settings;
 * click finds the preference's position in the fragment's list and performs an item click, so open
 * must run first.
 */
package com.norsarel.salescontacts.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;

import com.norsarel.salescontacts.AppTestBase;
import com.norsarel.salescontacts.R;
import com.norsarel.salescontacts.database.items.Contact;
import com.norsarel.salescontacts.database.items.LastUpdate;
import com.norsarel.salescontacts.salesforce.SalesforceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Date;

public class SettingsTest extends AppTestBase {

    /**
     * Set by open and read by click.
     */
    private MainSettingsActivity settings;

    @Test
    public void callScreenSwitchIsKeptInTheDefaultPreferences() {
        String key = app.getString(R.string.preference_call_screen_use_key);
        open();
        click(R.string.preference_call_screen_use_key);
        // Each tap flips the stored boolean; the opposite defaults make a missing key fail both
        // asserts.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(key, false));
        click(R.string.preference_call_screen_use_key);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(key, true));
    }

    @Test
    public void logoutClearsTheLocalTablesAndSignsInAgain() {
        // The helper that signed in must be finished by the logout.
        SalesforceHelper before = signIn();
        storedContact("0035g00000Xq1AbAAJ", "Ada", "Whitcombe", "(415) 555-0134", Contact.SALESFORCE_CONTACT);
        // A last update row for contacts, so the logout can be shown to reset it.
        LastUpdate lastSync = new LastUpdate();
        lastSync.tableName = LastUpdate.CONTACT_TABLE;
        lastSync.lastUpdateDate = new Date();
        lastSync.save();
        open();

        click(R.string.preference_salesforce_logout_key);
        DialogFragment dialog = dialog(settings.getSupportFragmentManager());
        assertTrue(texts(dialog.getDialog().getWindow().getDecorView())
                .contains(app.getString(R.string.preference_salesforce_logout_message)));
        press(dialog, DialogInterface.BUTTON_POSITIVE);

        assertTrue(before.isFinishing());
        assertFalse(app.isSalesforceStart());
        assertEquals(0, Contact.getAllContacts().size());
        // The reset reads back as the Date of zero.
        assertEquals(new Date(0), LastUpdate.getDate(LastUpdate.CONTACT_TABLE));
        // Launching the helper again signs in anew, with a helper other than the first.
        launch(SalesforceHelper.class);
        assertTrue(app.isSalesforceStart());
        assertNotSame(before, app.getSalesforceHelper());
    }

    @Test
    public void syncAndUnsyncOpenThePhoneBookPickerInTheirMode() {
        open();
        click(R.string.preference_sync_contacts_key);
        Intent sync = startedIntent(PickActivity.class);
        click(R.string.preference_unsync_contacts_key);
        Intent unsync = startedIntent(PickActivity.class);

        // Both entries use the same pick type, and only sync_type_pass tells them apart; defaults
        // opposite to the expected value make a missing extra fail.
        assertEquals(PickActivity.TYPE_CHOOSE_SYNC_CONTACT, sync.getIntExtra(PickActivity.TYPE_PICK, -1));
        assertTrue(sync.getBooleanExtra("sync_type_pass", false));
        assertEquals(PickActivity.TYPE_CHOOSE_SYNC_CONTACT, unsync.getIntExtra(PickActivity.TYPE_PICK, -1));
        assertFalse(unsync.getBooleanExtra("sync_type_pass", true));
    }

    private void open() {
        settings = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
        idle();
    }

    /** Taps the preference's row in the settings list. */
    private void click(int key) {
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.settings_frame);
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        Object preference = fragment.findPreference(app.getString(key));
        int position = 0;
        // Compares by identity and stops only when the preference is found, so it must be in the
        // list.
        while (list.getItemAtPosition(position) != preference) {
            position++;
        }
        // getChildAt counts from the first visible row, so the same index holds only while the
        // list is not scrolled.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        idle();
    }
}
