/*
 * Holds the app-wide state in one place: a static reference to itself, the current
 * SalesforceHelper, the shared contact list and the adapter that displays it. onCreate starts the
 * Salesforce SDK with SalesforceHelper as the activity class it is given, then starts
 * ActiveAndroid, so the database models work only after that. startSalesforce launches the
 * SalesforceHelper activity, and the helper reaches this class only through setSalesforceHelper.
 * updateContactListView reloads the shared list from the database on the main thread and notifies
 * the adapter.
 */
package com.norsarel.salescontacts;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;

import com.activeandroid.ActiveAndroid;
import com.salesforce.androidsdk.app.SalesforceSDKManager;
import com.norsarel.salescontacts.database.items.Contact;
import com.norsarel.salescontacts.salesforce.KeyImpl;
import com.norsarel.salescontacts.salesforce.SalesforceHelper;
import com.norsarel.salescontacts.ui.adapters.ContactsAdapter;

import java.util.List;

/**
 * Application class
 */

public class SalesContacts extends Application {

    /**
     * Set in onCreate, so getInstance returns null until the application object has been created.
     */
    private static SalesContacts salesContacts;
    private SalesforceHelper mSalesforceHelper;
    private String OutgoingNumber;
    private List<Contact> mContacts;
    private ContactsAdapter mContactsAdapter;

    @Override
    public void onCreate() {
        super.onCreate();
        salesContacts = this;
        SalesforceSDKManager.initNative(getApplicationContext(), new KeyImpl(), SalesforceHelper.class);
        ActiveAndroid.initialize(this);
    }

    public static SalesContacts getInstance() {
        return salesContacts;
    }

    public void startSalesforce() {
        // The activity is launched only while no helper is held, so repeated calls after
        // setSalesforceHelper do nothing. The new-task flag is needed because the activity is
        // started from the application context, not from an activity.
        if(mSalesforceHelper == null) {
            Intent i = new Intent(getApplicationContext(), SalesforceHelper.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
    }

    public boolean isSalesforceStart() {
        // Returns false until a helper has been set, and otherwise follows the helper's own
        // started state.
        return mSalesforceHelper != null && mSalesforceHelper.isStartet();
    }

    public void stopSalesforce() {
        if(mSalesforceHelper != null) {
            mSalesforceHelper.stop();
        }
    }

    public void logoutFromSalesforce() {
        // Requires a helper to be set; with none set, this line throws NullPointerException.
        mSalesforceHelper.logout();
        // The ended session's helper is dropped, so startSalesforce signs in again.
        mSalesforceHelper = null;
        // The list is emptied in place rather than replaced, so any other holder of the same list
        // object also sees it empty.
        if(mContacts != null) {
            mContacts.clear();
        }
    }

    public SalesforceHelper getSalesforceHelper() {
        return mSalesforceHelper;
    }

    public void setSalesforceHelper(SalesforceHelper salesforceHelper) {
        mSalesforceHelper = salesforceHelper;
    }

    public void setOutgoingNumber(String number) {
        this.OutgoingNumber = number;
    }

    public void setContacts(List<Contact> contacts) {
        mContacts = contacts;
    }

    public void setContactsAdapter(ContactsAdapter adapter) {
        mContactsAdapter = adapter;
    }

    public void updateContactListView() {
        // Posting to a Handler on the main looper lets any thread call this, while the list and
        // adapter are only touched on the UI thread.
        Handler mainHandler = new Handler(getApplicationContext().getMainLooper());

        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                // Does nothing until an adapter is registered, and then expects setContacts to
                // have been called. The list is refilled in place with every stored contact,
                // sorted by last name.
                if (mContactsAdapter != null) {
                    mContacts.clear();
                    mContacts.addAll(Contact.getAllContacts());
                    mContactsAdapter.notifyCustomChange();
                }
            }
        };
        mainHandler.post(myRunnable);
    }

    @Override
    public void onTerminate() {
        // Stops the helper, if one is set, before the application's own teardown.
        stopSalesforce();
        super.onTerminate();
    }
}
