/*
 * Shows the splash layout, reads the stored contacts once and, when there is at least one, starts
 * the Salesforce session on the app singleton. After a one-second delay it opens MainActivity,
 * calls stopSalesforce, finishes itself and, if contacts existed and every permission is granted,
 * starts a background sync. That sync syncs contacts and leads from the contact table's last
 * update date, then syncs deletions, but only if isSalesforceStart() still reports true when the
 * worker thread runs.
 */
package com.norsarel.salescontacts.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.norsarel.salescontacts.R;
import com.norsarel.salescontacts.SalesContacts;
import com.norsarel.salescontacts.database.items.Contact;
import com.norsarel.salescontacts.database.items.LastUpdate;
import com.norsarel.salescontacts.helpers.DataHelper;
import com.norsarel.salescontacts.helpers.PermissionsHelper;

import java.util.Date;
import java.util.List;

public class SplashActivity extends AppCompatActivity {

    private static int SPLASH_DURATION;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);

        Window window = this.getWindow();
        // Lets the window lay out beyond the screen decorations, so the splash content can draw
        // under the status and navigation bars.
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Captured by the delayed runnable, so the start and sync decisions both rest on this one
        // read.
        final List<Contact> contacts = Contact.getAllContacts();

        if (contacts != null && contacts.size() > 0){
            SalesContacts.getInstance().startSalesforce();
        }
        SPLASH_DURATION = 1000;
        // The Handler is created on the main thread, so run() executes there after the delay. The
        // new activity is started before finish() so the task is never left empty.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                SalesContacts.getInstance().stopSalesforce();
                finish();
                if (contacts != null && contacts.size()>0) startSyncData();
                // Called after finish() so the custom pair replaces the default exit transition.
                overridePendingTransition(R.anim.splash_in,R.anim.splash_out);
            }
        }, SPLASH_DURATION);
    }


    private void startSyncData(){
        // Without all permissions nothing is synced and nothing is retried here.
        if (PermissionsHelper.allPermissionsGranted(SplashActivity.this)) new SyncData().execute();
    }

    private class SyncData extends AsyncTask<Void, String, String> {

        @Override
        protected String doInBackground(Void... params) {
            // The contact table's last recorded update becomes the filter date passed to both the
            // contact and lead syncs.
            Date tableLastModifiedDate = LastUpdate.getDate(LastUpdate.CONTACT_TABLE);
            String filterDate = DataHelper.getDateForSalesforce(tableLastModifiedDate);
            if (SalesContacts.getInstance().isSalesforceStart()) {
                SalesContacts.getInstance().getSalesforceHelper().syncContacts(filterDate);
                SalesContacts.getInstance().getSalesforceHelper().syncLeads(filterDate);
                SalesContacts.getInstance().getSalesforceHelper().syncDeleteContacts();
                SalesContacts.getInstance().getSalesforceHelper().syncDeleteLeads();
            }
            // The result is unused because the task defines no onPostExecute.
            return "";
        }
    }
}
