package com.norsarel.salescontacts;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsarel.salescontacts.database.items.Contact;
import com.norsarel.salescontacts.salesforce.SalesforceHelper;
import com.norsarel.salescontacts.ui.CallScreenActivity;
import com.norsarel.salescontacts.ui.PickActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stubs.PhoneContactsProvider;
import stubs.SalesforceOrgServer;

/**
 * The host's part for the tests: the org stand-in on 127.0.0.1, the phone's contacts provider,
 * permissions, and the activities that the app asks Android to start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected SalesContacts app;
    protected SalesforceOrgServer org;

    @Before
    public void startHost() throws IOException {
        org = SalesforceOrgServer.start();
        System.setProperty("salesforce.org.url", org.url());
        Robolectric.setupContentProvider(PhoneContactsProvider.class, ContactsContract.AUTHORITY);
        app = (SalesContacts) RuntimeEnvironment.getApplication();
    }

    @After
    public void stopHost() {
        idle();
        org.stop();
        CallScreenActivity.isStarted = false;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; work on other threads gets up to 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                idle();
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached in 10 s");
    }

    protected void grantPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS);
    }

    /** The state after a first start: agreement accepted and the import screen already shown. */
    protected void agreedBefore() {
        app.getSharedPreferences("mobileCRM_pref", Context.MODE_PRIVATE).edit()
                .putBoolean("user_agree", true).putBoolean("is_first_start", true).commit();
    }

    /** Pops the started activities up to the next one of the class, and fails if none was started. */
    protected Intent startedIntent(Class<? extends Activity> activityClass) {
        return started(activityClass.getSimpleName(), intent -> intent.getComponent() != null
                && intent.getComponent().getClassName().equals(activityClass.getName()));
    }

    /** Pops the started activities up to the next one with the action, and fails if none was started. */
    protected Intent startedAction(String action) {
        return started(action, intent -> action.equals(intent.getAction()));
    }

    private Intent started(String what, Predicate<Intent> wanted) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (wanted.test(intent)) {
                return intent;
            }
        }
        fail(what + " was not started");
        return null;
    }

    /** Launches the next started activity of the class, as Android would. */
    protected <T extends Activity> T launch(Class<T> activityClass) {
        T activity = Robolectric.buildActivity(activityClass, startedIntent(activityClass)).setup().get();
        idle();
        return activity;
    }

    /** Starts the Salesforce session as the app does, signing in to the org stand-in. */
    protected SalesforceHelper signIn() {
        app.startSalesforce();
        launch(SalesforceHelper.class);
        assertTrue(app.isSalesforceStart());
        return app.getSalesforceHelper();
    }

    protected static Contact storedContact(String remoteId, String firstName, String lastName, String phone, int type) {
        Contact contact = new Contact();
        contact.remoteId = remoteId;
        contact.firstName = firstName;
        contact.lastName = lastName;
        contact.phone = phone;
        contact.type = type;
        contact.lastModifiedDate = new Date();
        contact.save();
        return contact;
    }

    /** Deletes a record on the org, as a Salesforce user in the web app would. */
    protected void deleteOnOrg(String type, String id) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(
                org.url() + "/services/data/v35.0/sobjects/" + type + "/" + id).openConnection();
        connection.setRequestMethod("DELETE");
        assertTrue(connection.getResponseCode() < 300);
        connection.disconnect();
    }

    /** What the org holds now, read as a Salesforce user would, apart from the app's session. */
    protected JSONArray orgQuery(String soql) throws Exception {
        URL url = new URL(org.url() + "/services/data/v35.0/query/?q=" + URLEncoder.encode(soql, "UTF-8"));
        try (InputStream in = url.openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("records");
        }
    }

    protected static DialogFragment dialog(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DialogFragment) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    protected static void press(DialogFragment dialog, int button) {
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        idle();
    }

    /** Presses the action of the pick screen's snackbar and returns the dialog that it opens. */
    protected static DialogFragment snackbarDialog(PickActivity pick) {
        idle();
        pick.findViewById(R.id.snackbar_action).performClick();
        idle();
        return dialog(pick.getSupportFragmentManager().findFragmentById(R.id.pick_frame).getChildFragmentManager());
    }

    /** The activity's list, measured and laid out on a 480 x 800 screen so that its rows exist. */
    protected static RecyclerView list(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    protected static View row(Activity activity, int position) {
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the view with the id in each row of the activity's list, top to bottom. */
    protected static List<String> column(Activity activity, int id) {
        RecyclerView list = list(activity);
        List<String> column = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            column.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        return column;
    }

    /** The phone book's rows of the uri that match the selection, each as its values joined by spaces. */
    protected List<String> phoneBook(Uri uri, String[] columns, String selection, String... args) {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = app.getContentResolver().query(uri, columns, selection, args, "_id")) {
            while (cursor.moveToNext()) {
                List<String> values = new ArrayList<>();
                for (int i = 0; i < columns.length; i++) {
                    values.add(cursor.getString(i));
                }
                rows.add(String.join(" ", values));
            }
        }
        return rows;
    }

    /** The texts of the shown text views below the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
