// Stand-in for the Salesforce Mobile SDK, written for this project (own code, not the SDK's).
// Only the members that SalesContacts calls are provided.
package com.salesforce.androidsdk.ui;

import android.app.Activity;
import android.util.Log;

import com.salesforce.androidsdk.app.SalesforceSDKManager;
import com.salesforce.androidsdk.rest.RestClient;

/**
 * Activity that needs a Salesforce session: on every resume it signs in when no session exists
 * and hands the session's client to onResume(RestClient). When sign-in fails that call is skipped.
 */
public abstract class SalesforceActivity extends Activity {

    @Override
    protected void onResume() {
        super.onResume();
        SalesforceSDKManager manager = SalesforceSDKManager.getInstance();
        RestClient client = manager == null ? null : manager.signIn();
        if (client == null) {
            Log.e("SalesforceActivity", "No Salesforce session, onResume(RestClient) not called");
            return;
        }
        onResume(client);
    }

    public abstract void onResume(RestClient client);
}
