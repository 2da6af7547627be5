/*
 * Covers the way from launch to the main screen: the splash hands over after a second, the user
 * agreement is accepted once and remembered, permissions are asked one group after another, and a
 * start with stored contacts syncs what changed on the org since the last recorded sync. Agreement
 * state is read from the mobileCRM_pref preferences as user_agree. Tests not about the agreement
 * or permissions call agreedBefore or grantPermissions first to get past those steps.
 */
package com.norsarel.salescontacts.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norsarel.salescontacts.AppTestBase;
import com.norsarel.salescontacts.R;
import com.norsarel.salescontacts.database.items.Contact;
import com.norsarel.salescontacts.database.items.LastUpdate;
import com.norsarel.salescontacts.helpers.DataHelper;
import com.norsarel.salescontacts.helpers.PermissionsHelper;
import com.norsarel.salescontacts.salesforce.SalesforceHelper;
import com.norsarel.salescontacts.ui.fragments.ContactsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.time.Duration;

public class StartTest extends AppTestBase {

    /** The launcher's start: the splash, then the main screen one second later. */
    private ActivityController<MainActivity> startFromLauncher() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Runs the main looper a second ahead so the splash's delayed start of the main screen
        // fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return Robolectric.buildActivity(MainActivity.class, startedIntent(MainActivity.class)).setup();
    }

    @Test
    public void startWithStoredContactsSyncsWhatChangedSinceTheLastSync() {
        agreedBefore();
        grantPermissions();
        storedContact("0035g00000Xq1AbAAJ", "Ada", "Whitcombe", "(415) 555-0134", Contact.SALESFORCE_CONTACT);
        // Dale and Hale are stored with a placeholder phone that the sync must replace with the
        // org's values.
        storedContact("0035g00000Xq1AdAAJ", "Corin", "Dale", "old", Contact.SALESFORCE_CONTACT);
        storedContact("00Q5g00000Lm2AbEAJ", "Fiona", "Hale", "old", Contact.SALESFORCE_LEAD);
        // The last sync ran after Ada's last change on the org (2016-05-01) and before Dale's and Hale's.
        LastUpdate lastSync = new LastUpdate();
        lastSync.tableName = LastUpdate.CONTACT_TABLE;
        lastSync.lastUpdateDate = DataHelper.getDateFromString("2017-01-01T00:00:00", "yyyy-MM-dd'T'HH:mm:ss");
        lastSync.save();

        Robolectric.buildActivity(SplashActivity.class).setup();
        // The sign-in helper is launched before the second passes, so the start runs signed in.
        launch(SalesforceHelper.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        startedIntent(MainActivity.class);

        // Waits until both records changed since the last sync carry the org's values.
        waitFor(() -> "(206) 555-0161".equals(Contact.getContactById("0035g00000Xq1AdAAJ").phone)
                && "(503) 555-0186".equals(Contact.getContactById("00Q5g00000Lm2AbEAJ").mobilePhone));
        Contact ada = Contact.getContactById("0035g00000Xq1AbAAJ");
        assertEquals("Ada", ada.firstName);
        // Ada, unchanged since then, keeps her stored fields: the title the org holds for her is
        // not fetched, and no other org contacts are added.
        assertEquals(null, ada.title);
        assertEquals(3, Contact.getAllContacts().size());
    }

    @Test
    public void agreementFromAssetIsAcceptedByTickingAndRemembered() {
        grantPermissions();
        ActivityController<MainActivity> main = startFromLauncher();
        Intent request = startedIntent(AgreementActivity.class);
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, request).setup().get();
        // Only the opening of the text is compared.
        assertTrue(((TextView) agreement.findViewById(R.id.agreement_txt)).getText().toString()
                .startsWith("SalesContacts user agreement"));

        ((CheckBox) agreement.findViewById(R.id.agreement_chbox)).performClick();
        // Ticking the box alone accepts and finishes the agreement.
        assertTrue(agreement.isFinishing());
        // Activities built apart do not exchange results, so the agreement's result is handed to
        // the main screen by hand.
        shadowOf(main.get()).receiveResult(request, shadowOf(agreement).getResultCode(), shadowOf(agreement).getResultIntent());
        // The pause and resume, then idle, let the main screen move on before the next start is
        // checked.
        main.pause().resume();
        idle();

        assertTrue(app.getSharedPreferences("mobileCRM_pref", Context.MODE_PRIVATE).getBoolean("user_agree", false));
        // Accepted with every permission granted: the first start goes on to the import screen.
        startedIntent(ImportActivity.class);
        // The main screen stays open beneath the import screen.
        assertFalse(main.get().isFinishing());
    }

    @Test
    public void backOnTheAgreementDeclinesAndClosesTheApp() {
        ActivityController<MainActivity> main = startFromLauncher();
        Intent request = startedIntent(AgreementActivity.class);
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, request).setup().get();

        agreement.onBackPressed();
        shadowOf(main.get()).receiveResult(request, shadowOf(agreement).getResultCode(), shadowOf(agreement).getResultIntent());

        // Back declines: the result makes the main screen finish, and user_agree stays false; the
        // default true makes a missing key fail.
        assertTrue(main.get().isFinishing());
        assertFalse(app.getSharedPreferences("mobileCRM_pref", Context.MODE_PRIVATE).getBoolean("user_agree", true));
    }

    @Test
    public void findAndBackBeforeTheContactsListExistsCloseTheApp() {
        agreedBefore();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // With no contacts list shown yet, find followed by back must still finish the activity.
        main.findViewById(R.id.find_btn).performClick();
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void permissionsAreAskedInTurnAndARefusalOffersToAskAgain() {
        agreedBefore();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();

        PermissionsRequest phone = shadowOf(main).getLastRequestedPermission();
        // The phone group is asked first, led by READ_CALL_LOG.
        assertEquals(PermissionsHelper.PHONE_PERMISSIONS, phone.requestCode);
        assertEquals(Manifest.permission.READ_CALL_LOG, phone.requestedPermissions[0]);
        // The grant is also recorded on the app, so later permission checks see it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG);
        main.onRequestPermissionsResult(phone.requestCode, phone.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        // Once the phone group is granted, the contacts group is asked next.
        PermissionsRequest contacts = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, contacts.requestedPermissions[0]);
        main.onRequestPermissionsResult(contacts.requestCode, contacts.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // After a refusal, the retry dialog shows once the screen is paused and resumed.
        controller.pause().resume();
        idle();

        DialogFragment retry = dialog(main.getSupportFragmentManager());
        assertTrue(texts(retry.getDialog().getWindow().getDecorView()).contains(main.getString(R.string.permission_not_all_granted)));
        press(retry, DialogInterface.BUTTON_POSITIVE);
        PermissionsRequest again = shadowOf(main).getLastRequestedPermission();
        // A new request object shows the contacts permission was asked again, not the old request
        // read back.
        assertNotSame(contacts, again);
        assertEquals(Manifest.permission.READ_CONTACTS, again.requestedPermissions[0]);

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        main.onRequestPermissionsResult(again.requestCode, again.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        controller.pause().resume();
        idle();
        // With every permission granted, the main frame now holds the contacts list.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof ContactsFragment);
    }
}
