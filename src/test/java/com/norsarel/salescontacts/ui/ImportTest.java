/*
 * Drives the import flow end to end: a button on the import screen starts a loading screen, the
 * org's answer finishes it and opens the pick screen, and the ticked rows are then stored locally,
 * written into the phone book as well, or created on the org. Each test that reaches the org signs
 * in first. Results arrive some time after the click, so each check waits with waitFor before
 * asserting.
 */
package com.norsarel.salescontacts.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.widget.CheckBox;

import com.norsarel.salescontacts.AppTestBase;
import com.norsarel.salescontacts.R;
import com.norsarel.salescontacts.database.items.Contact;
import com.norsarel.salescontacts.di.components.DaggerPicContactsComponent;
import com.norsarel.salescontacts.di.modules.PickContactsModule;
import com.norsarel.salescontacts.helpers.DataHelper;
import com.norsarel.salescontacts.ui.fragments.PickContactsFragment;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImportTest extends AppTestBase {

    /**
     * Ids of contacts held on the org the tests sign in to. The same ids are used for local rows,
     * so a stored contact and its fetched copy meet on one record.
     */
    private static final String ADA = "0035g00000Xq1AbAAJ";
    private static final String BRANNIGAN = "0035g00000Xq1AcAAJ";
    private static final String DALE = "0035g00000Xq1AdAAJ";

    @Test
    public void contactsButtonListsOrgContactsWithNewNumbersAndCancelStoresTheTickedOnes() {
        signIn();
        // Dale is stored with the number the org also holds for him, so the list, which offers
        // only new numbers, leaves him out.
        storedContact(DALE, "Corin", "Dale", "(206) 555-0161", Contact.SALESFORCE_CONTACT);

        PickActivity pick = pickFrom(R.id.sync_contact_btn);
        // Rows read as last name, a space, then first name; Brannigan has no first name, hence the
        // trailing space.
        assertEquals(Arrays.asList("Brannigan ", "Whitcombe Ada"), column(pick, R.id.name));
        checkbox(pick, 0).performClick();
        checkbox(pick, 1).performClick();
        // The negative button still stores the ticked contacts locally but writes nothing into the
        // phone book, as the raw contact count below shows.
        press(snackbarDialog(pick), DialogInterface.BUTTON_NEGATIVE);

        // Three rows: Dale, already stored, plus the two ticked here.
        waitFor(() -> Contact.getAllContacts().size() == 3);
        assertEquals("(312) 555-0147", Contact.getContactById(BRANNIGAN).mobilePhone);
        assertEquals("VP of Sales", Contact.getContactById(ADA).title);
        assertTrue(pick.isFinishing());
        assertEquals(0, phoneBook(RawContacts.CONTENT_URI, new String[]{RawContacts._ID}, null).size());
    }

    @Test
    public void loadingScreenShowsDuringTheFetchAndClosesWithTheResult() {
        signIn();
        // The click only starts the loading screen; the test builds it from the intent that was
        // started.
        Robolectric.buildActivity(ImportActivity.class).setup().get()
                .findViewById(R.id.sync_contact_btn).performClick();

        CustomLoadActivity loading = Robolectric.buildActivity(CustomLoadActivity.class,
                startedIntent(CustomLoadActivity.class)).setup().get();
        // The loading screen finishes itself once the fetch returns, and the result then opens the
        // pick screen.
        waitFor(loading::isFinishing);
        startedIntent(PickActivity.class);
    }

    @Test
    public void loadingScreenStartedWhileTheLastOneClosesIsClosedByTheNextStop() {
        // Recreates an overlap: the old screen is asked to stop, a new load starts and its screen
        // launches, and only then is the old one destroyed. The next stopLoading must still reach
        // the new screen.
        ActivityController<CustomLoadActivity> last = Robolectric.buildActivity(CustomLoadActivity.class).setup();
        CustomLoadActivity.stopLoading();
        CustomLoadActivity.startLoading(app);
        CustomLoadActivity loading = launch(CustomLoadActivity.class);
        last.pause().stop().destroy();

        CustomLoadActivity.stopLoading();
        assertTrue(loading.isFinishing());
    }

    @Test
    public void pickListOutlivesTheRecreationOfItsFragment() {
        ActivityController<PickActivity> pick = Robolectric.buildActivity(PickActivity.class).setup();
        // The fragment gets one picked contact, then the activity is recreated; the row must still
        // be there afterwards, so the list has to survive the fragment's rebuild.
        pick.get().getSupportFragmentManager().beginTransaction().replace(R.id.pick_frame,
                PickContactsFragment.newInstance(new ArrayList<>(Arrays.asList(picked("Marsh", "(312) 555-0147"))))).commitNow();

        assertEquals(Arrays.asList("Marsh Lena"), column(pick.recreate().get(), R.id.name));
    }

    @Test
    public void selectAllThenOkStoresTheTickedContactsAndWritesThemIntoThePhoneBook() {
        signIn();
        PickActivity pick = pickFrom(R.id.sync_contact_btn);

        ((CheckBox) pick.findViewById(R.id.pick_checkbox)).performClick();
        // The header checkbox ticks every row; idle lets the list rebind before the rows are read.
        idle();
        assertTrue(checkbox(pick, 0).isChecked() && checkbox(pick, 1).isChecked() && checkbox(pick, 2).isChecked());
        // With nothing stored, the rows are Brannigan, Dale and Whitcombe, so unticking row 1
        // leaves Brannigan and Ada, and Dale is never stored.
        checkbox(pick, 1).performClick();
        // The positive button stores the ticked contacts and also writes them into the phone book.
        press(snackbarDialog(pick), DialogInterface.BUTTON_POSITIVE);

        // Both stores must reach two entries before the names are compared.
        waitFor(() -> phoneBookNames().size() == 2
                && Contact.getAllContacts().size() == 2);
        assertEquals(Arrays.asList("Brannigan", "Whitcombe"),
                phoneBookNames());
        assertNull(Contact.getContactById(DALE));
    }

    @Test
    public void leadsButtonStoresAPickedLeadWithItsTypeAndCompany() {
        signIn();
        PickActivity pick = pickFrom(R.id.sync_leads_btn);
        // Ibarra has no first name; row 1, Hale, carries the lead's company in its second column.
        assertEquals(Arrays.asList("Gorski Evan", "Hale Fiona", "Ibarra "), column(pick, R.id.name));
        assertEquals("Hale & Pike Example Design", column(pick, R.id.company_title).get(1));

        checkbox(pick, 1).performClick();
        press(snackbarDialog(pick), DialogInterface.BUTTON_NEGATIVE);

        waitFor(() -> Contact.getContactById("00Q5g00000Lm2AbEAJ") != null);
        Contact hale = Contact.getContactById("00Q5g00000Lm2AbEAJ");
        // type is a boxed Integer, so the constant is boxed for equals to match.
        assertEquals(Integer.valueOf(Contact.SALESFORCE_LEAD), hale.type);
        assertEquals("Hale & Pike Example Design", hale.leadCompany);
        assertEquals("(503) 555-0186", hale.mobilePhone);
    }

    @Test
    public void savingInSalesforceCreatesOnlyContactsWhoseNumbersAreNewThere() throws Exception {
        signIn();
        // Marsh's number is the mobile the org already holds for Brannigan, so Marsh must not be
        // created; Novak's number is new there.
        Contact known = picked("Marsh", "(312) 555-0147");
        // The quotes in Novak's number must survive the round trip unchanged, as the last
        // assertion checks.
        Contact fresh = picked("Novak", "(555) 010-0199 'ext 4'");

        // With true, saveData creates the new contacts on the org, not only locally.
        DaggerPicContactsComponent.builder().pickContactsModule(new PickContactsModule(app)).build()
                .providePicPresenter().saveData(new ArrayList<>(Arrays.asList(known, fresh)), app, true);
        // The save runs behind the loading screen: the test launches that screen and waits for it
        // to finish, which marks the end of the save.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        CustomLoadActivity loading = launch(CustomLoadActivity.class);
        waitFor(loading::isFinishing);

        // Only Novak reached the org, and the single stored row carries the org's id and last
        // modified time.
        assertEquals(0, orgQuery("select Id from Contact where LastName = 'Marsh'").length());
        JSONArray created = orgQuery("select Id, LastModifiedDate from Contact where LastName = 'Novak'");
        List<Contact> stored = Contact.getAllContacts();
        assertEquals(1, created.length());
        assertEquals(1, stored.size());
        assertEquals(created.getJSONObject(0).getString("Id"), stored.get(0).remoteId);
        assertTrue(stored.get(0).remoteId.startsWith("003"));
        assertEquals(DataHelper.getDateFromString(created.getJSONObject(0).getString("LastModifiedDate"), "yyyy-MM-dd'T'HH:mm:ss"),
                stored.get(0).lastModifiedDate);
        assertEquals("(555) 010-0199 'ext 4'", stored.get(0).phone);
    }

    /** Opens the import screen, presses the button and launches the pick screen the result opens. */
    private PickActivity pickFrom(int button) {
        Robolectric.buildActivity(ImportActivity.class).setup().get().findViewById(button).performClick();
        startedIntent(CustomLoadActivity.class);
        // Either the pick screen starts or a toast appears; the toast must be absent, so a failed
        // fetch fails here rather than at launch.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        assertNull(ShadowToast.getTextOfLatestToast());
        return launch(PickActivity.class);
    }

    private static CheckBox checkbox(PickActivity pick, int position) {
        return (CheckBox) row(pick, position).findViewById(R.id.row_checkbox);
    }

    private List<String> phoneBookNames() {
        // Family names of every structured-name row in the phone book's data table.
        return phoneBook(Data.CONTENT_URI, new String[]{StructuredName.FAMILY_NAME},
                Data.MIMETYPE + "=?", StructuredName.CONTENT_ITEM_TYPE);
    }

    /**
     * An unsaved contact, already ticked as the pick list hands them on; every one is named Lena.
     */
    private static Contact picked(String lastName, String phone) {
        Contact contact = new Contact();
        contact.firstName = "Lena";
        contact.lastName = lastName;
        contact.phone = phone;
        contact.type = Contact.SALESFORCE_CONTACT;
        contact.isChecked = true;
        return contact;
    }
}
