/*
 * Tests the main contacts screen under Robolectric: ordering, the empty screen, filtering, the
 * detail screen, calling, and deleting. startMain stores the agreement flags and grants
 * permissions before building MainActivity, so the contacts list shows at once. Rows come from
 * AppTestBase's list, laid out on a 480 x 800 screen. Swipes are fed as touch events with the
 * looper clock advanced between moves. Calls and mail are checked by popping started intents, and
 * dialogs are found in the activity's fragment manager and answered by their buttons or items.
 */
package com.norsarel.salescontacts.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.norsarel.salescontacts.AppTestBase;
import com.norsarel.salescontacts.R;
import com.norsarel.salescontacts.database.items.Account;
import com.norsarel.salescontacts.database.items.Contact;
import com.norsarel.salescontacts.ui.fragments.ContactsFragment;
import com.norsarel.salescontacts.ui.fragments.MainDialogFragment;
import com.norsarel.salescontacts.ui.fragments.PickerNumberFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ContactsTest extends AppTestBase {

    /**
     * Kept so a test can recreate the activity and reach the new instance.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    private void startMain() {
        agreedBefore();
        grantPermissions();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle();
    }

    /**
     * Shown by last name, the rows are 0 Dale, 1 Gorski (the lead) and 2 Whitcombe.
     */
    private void storeThree() {
        storedContact("0035g00000Xq1AbAAJ", "Ada", "Whitcombe", "(415) 555-0134", Contact.SALESFORCE_CONTACT);
        storedContact("0035g00000Xq1AdAAJ", "Corin", "Dale", "(206) 555-0161", Contact.SALESFORCE_CONTACT);
        storedContact("00Q5g00000Lm2AaEAJ", "Evan", "Gorski", "(617) 555-0123", Contact.SALESFORCE_LEAD);
    }

    private View row(int position) {
        return row(main, position);
    }

    /** The names on the shown rows, top to bottom; none while the empty screen is up. */
    private List<String> shownNames() {
        List<String> names = new ArrayList<>();
        RecyclerView list = list(main);
        // While the empty screen is up the list is gone, so no names are read.
        if (list.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < list.getChildCount(); i++) {
                names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
            }
        }
        return names;
    }

    private boolean emptyScreenShown() {
        return main.findViewById(R.id.no_contacts_layout).getVisibility() == View.VISIBLE
                && main.findViewById(R.id.list).getVisibility() == View.GONE;
    }

    /**
     * The filter can finish after setText returns, so the list is polled until it matches. An
     * empty expected list means the empty screen.
     */
    private void find(String text, String... expected) {
        ((EditText) main.findViewById(R.id.find_txt)).setText(text);
        List<String> names = Arrays.asList(expected);
        try {
            waitFor(() -> names.isEmpty() ? emptyScreenShown() : names.equals(shownNames()));
        } catch (AssertionError e) {
            // On timeout this compares again, so the failure shows both lists; if they match just
            // now, the first error is thrown.
            assertEquals("find \"" + text + "\"", names, shownNames());
            throw e;
        }
    }

    private void swipeLeft(View row) {
        long t = SystemClock.uptimeMillis();
        // The gesture runs along the row's middle.
        float y = row.getHeight() / 2f;
        // Moves from x 400 to 150, a leftward drag of 250 pixels in three steps 16 ms apart.
        float[] xs = {400, 380, 300, 150};
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], y, 0));
        for (int i = 1; i < xs.length; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, xs[i], y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, xs[xs.length - 1], y, 0));
        // Lets the menu finish opening before the caller checks scrollX.
        settle();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void assertDialled(String number) {
        // Pops started activities until an ACTION_CALL one; earlier starts are dropped.
        Intent call = startedAction(Intent.ACTION_CALL);
        assertEquals("tel", call.getData().getScheme());
        assertEquals(number, call.getData().getSchemeSpecificPart());
    }

    @Test
    public void mainScreenListsStoredContactsByLastNameAndOpensTheFindBar() {
        storeThree();
        startMain();

        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof ContactsFragment);
        // Stored as Whitcombe, Dale, Gorski, but listed by last name, each row as last name then
        // first name.
        assertEquals(Arrays.asList("Dale Corin", "Gorski Evan", "Whitcombe Ada"), shownNames());
        assertEquals(View.GONE, main.findViewById(R.id.no_contacts_layout).getVisibility());

        main.findViewById(R.id.find_btn).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.find_bar).getVisibility());
    }

    @Test
    public void withoutContactsTheEmptyScreenShows() {
        startMain();

        assertTrue(emptyScreenShown());
    }

    @Test
    public void contactFilterMatchesNamesInEitherOrderAndPhoneDigits() {
        storeThree();
        startMain();
        main.findViewById(R.id.find_btn).performClick();

        // Name words match in either order and without regard to case.
        find("ada whit", "Whitcombe Ada");
        // Digits match the stored "(206) 555-0161" even though the query has no punctuation.
        find("2065550161", "Dale Corin");
        find("WHITCOMBE ada", "Whitcombe Ada");
        // No stored name matches, so the empty screen must show.
        find("smith");
        // Clearing the text brings back all three.
        find("", "Dale Corin", "Gorski Evan", "Whitcombe Ada");
    }

    @Test
    public void tappingARowShowsTheContactAndItsNumberAndMailOpenCallAndEmail() {
        Contact ada = storedContact("0035g00000Xq1AbAAJ", "Ada", "Whitcombe", "(415) 555-0134", Contact.SALESFORCE_CONTACT);
        ada.title = "VP of Sales";
        ada.email = "ada.whitcombe@example.com";
        ada.accountId = "0015g00000Kx7PqAAJ";
        ada.save();
        Account account = new Account();
        account.remoteId = "0015g00000Kx7PqAAJ";
        account.name = "Bluebird Test Supply Co.";
        account.lastModifiedDate = new Date();
        account.save();
        startMain();
        // The row shows the account's name, found through accountId.
        assertTrue(texts(row(0)).contains("Bluebird Test Supply Co."));

        row(0).performClick();
        ContactMyActivity contact = launch(ContactMyActivity.class);

        List<String> shown = texts(contact.findViewById(android.R.id.content));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Ada", "Whitcombe", "Bluebird Test Supply Co.",
                "VP of Sales", "(415) 555-0134", "ada.whitcombe@example.com")));
        // The type icon is the one for a Salesforce contact.
        assertEquals(R.drawable.contact_color_ico,
                shadowOf(contact.findViewById(R.id.contact_type_img).getBackground()).getCreatedFromResId());

        contact.findViewById(R.id.phone).performClick();
        assertDialled("(415) 555-0134");
        // Lets the dial step finish before the mail tap.
        idle();
        contact.findViewById(R.id.mail).performClick();
        Intent mail = startedAction(Intent.ACTION_SENDTO);
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("ada.whitcombe@example.com", mail.getData().getSchemeSpecificPart());
    }

    @Test
    public void swipeOpensTheRowMenuWhoseCallDialsTheOnlyNumberAndCloses() {
        storeThree();
        startMain();
        // Whitcombe, who has only one number, so the call needs no picker.
        View row = row(2);

        swipeLeft(row);
        // A scroll to the right shows the row's hidden buttons.
        assertTrue("menu not opened", row.getScrollX() > 0);

        row.findViewById(R.id.call_btn).performClick();
        assertDialled("(415) 555-0134");
        settle();
        // After the call the row scrolls back shut.
        assertEquals(0, row.getScrollX());
    }

    @Test
    public void callOnAContactWithSeveralNumbersDialsThePickedOne() {
        Contact ada = storedContact("0035g00000Xq1AbAAJ", "Ada", "Whitcombe", "(415) 555-0134", Contact.SALESFORCE_CONTACT);
        ada.mobilePhone = "(415) 555-0178";
        ada.fax = "(415) 555-0190";
        ada.save();
        startMain();
        View row = row(0);
        swipeLeft(row);

        row.findViewById(R.id.call_btn).performClick();
        idle();
        DialogFragment picker = dialog(main.getSupportFragmentManager());
        assertTrue(picker instanceof PickerNumberFragment);
        AlertDialog pick = (AlertDialog) picker.getDialog();
        // The choices are phone, mobile phone and fax, in that order.
        assertEquals("[(415) 555-0134, (415) 555-0178, (415) 555-0190]", Arrays.toString(shadowOf(pick).getItems()));

        // Item 1 is the mobile number.
        shadowOf(pick).clickOnItem(1);
        idle();
        assertDialled("(415) 555-0178");
    }

    @Test
    public void numberPickerRecreatedWithTheScreenStillDialsThePickedNumber() {
        Contact ada = storedContact("0035g00000Xq1AbAAJ", "Ada", "Whitcombe", "(415) 555-0134", Contact.SALESFORCE_CONTACT);
        ada.mobilePhone = "(415) 555-0178";
        ada.save();
        startMain();
        swipeLeft(row(0));
        row(0).findViewById(R.id.call_btn).performClick();
        idle();

        // The picker comes back with the recreated activity, and its choice still reaches the
        // dialler.
        main = controller.recreate().get();
        idle();
        AlertDialog pick = (AlertDialog) dialog(main.getSupportFragmentManager()).getDialog();
        shadowOf(pick).clickOnItem(1);
        idle();
        assertDialled("(415) 555-0178");
    }

    @Test
    public void rowDeleteKeepsTheContactOnCancelAndRemovesItOnOk() {
        storeThree();
        startMain();
        // Row 1 is Gorski, the lead with id "00Q5g00000Lm2AaEAJ".
        View row = row(1);
        swipeLeft(row);

        row.findViewById(R.id.delete_btn).performClick();
        idle();
        // Cancelling keeps the contact and all three rows.
        press(dialog(main.getSupportFragmentManager()), DialogInterface.BUTTON_NEGATIVE);
        assertNotNull(Contact.getContactById("00Q5g00000Lm2AaEAJ"));
        assertEquals(3, shownNames().size());

        // The row view is reused; it is swiped open again for the second try.
        swipeLeft(row);
        row.findViewById(R.id.delete_btn).performClick();
        idle();
        DialogFragment confirm = dialog(main.getSupportFragmentManager());
        assertTrue(confirm instanceof MainDialogFragment);
        press(confirm, DialogInterface.BUTTON_POSITIVE);

        assertNull(Contact.getContactById("00Q5g00000Lm2AaEAJ"));
        assertEquals(Arrays.asList("Dale Corin", "Whitcombe Ada"), shownNames());
    }

    /**
     * Builds the screen's menu and passes its delete item straight to the activity, without
     * showing the popup.
     */
    private void enterDeleteMode() {
        PopupMenu menu = new PopupMenu(main, main.findViewById(R.id.menu_btn));
        menu.inflate(R.menu.contacts_menu);
        assertTrue(main.onMenuItemClick(menu.getMenu().findItem(R.id.delete)));
        idle();
    }

    @Test
    public void afterACancelledRowDeleteAConfirmedDeleteStillLeavesTheList() {
        storeThree();
        startMain();
        swipeLeft(row(1));
        row(1).findViewById(R.id.delete_btn).performClick();
        idle();
        press(dialog(main.getSupportFragmentManager()), DialogInterface.BUTTON_NEGATIVE);

        enterDeleteMode();
        // Marks Dale, the top row, for deletion.
        row(0).performClick();
        main.findViewById(R.id.delete_all_btn).performClick();
        idle();
        press(dialog(main.getSupportFragmentManager()), DialogInterface.BUTTON_POSITIVE);

        // The delete button hides once the delete is done.
        waitFor(() -> main.findViewById(R.id.delete_all_btn).getVisibility() == View.GONE);
        // After the cancelled row delete, the list still drops the deleted row.
        assertEquals(Arrays.asList("Gorski Evan", "Whitcombe Ada"), shownNames());
    }

    @Test
    public void deleteModeFromTheMenuDeletesTheMarkedContactsAfterAConfirm() {
        storeThree();
        startMain();
        enterDeleteMode();
        assertEquals(View.VISIBLE, main.findViewById(R.id.delete_all_btn).getVisibility());
        // In delete mode each row shows its check box.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.need_delete).getVisibility());
        row(0).performClick();
        // Rows 0 and 2 are Dale and Whitcombe, so only Gorski should be left.
        row(2).performClick();
        assertTrue(((CheckBox) row(2).findViewById(R.id.need_delete)).isChecked());

        main.findViewById(R.id.delete_all_btn).performClick();
        idle();
        press(dialog(main.getSupportFragmentManager()), DialogInterface.BUTTON_POSITIVE);

        waitFor(() -> Contact.getAllContacts().size() == 1 && shownNames().size() == 1);
        // The delete is expected to start CustomLoadActivity; this fails if no such start was
        // recorded.
        startedIntent(CustomLoadActivity.class);
        assertEquals("Gorski", Contact.getAllContacts().get(0).lastName);
        assertEquals(Collections.singletonList("Gorski Evan"), shownNames());
        // Delete mode ends after the delete, so its button is gone again.
        assertEquals(View.GONE, main.findViewById(R.id.delete_all_btn).getVisibility());
    }
}
