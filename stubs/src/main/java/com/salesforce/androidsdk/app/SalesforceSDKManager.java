// Stand-in for the Salesforce Mobile SDK, written for this project (own code, not the SDK's).
// Only the members that SalesContacts calls are provided.
package com.salesforce.androidsdk.app;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.salesforce.androidsdk.rest.RestClient;

/**
 * Holds the one session of the app: the signed-in RestClient, or null before sign-in and after
 * logout. Sign-in has no login screen: the org's base address is read from the system property
 * salesforce.org.url.
 */
public class SalesforceSDKManager {

    private static final String ORG_URL_PROPERTY = "salesforce.org.url";

    private static SalesforceSDKManager instance;

    private RestClient session;

    /** The stand-in needs neither the key nor the activity class: it has no login screen. */
    public static synchronized void initNative(Context context, KeyInterface keyImpl,
            Class<? extends Activity> mainActivity) {
        instance = new SalesforceSDKManager();
    }

    /** Null before initNative. */
    public static synchronized SalesforceSDKManager getInstance() {
        return instance;
    }

    /**
     * Used by SalesforceActivity: returns the session, signing in first when there is none.
     * Returns null when sign-in fails (no org address set).
     */
    public synchronized RestClient signIn() {
        if (session == null) {
            String url = System.getProperty(ORG_URL_PROPERTY);
            if (url == null || url.isEmpty()) {
                Log.e("SalesforceSDKManager",
                        "Sign-in failed: system property " + ORG_URL_PROPERTY + " is not set");
                return null;
            }
            session = new RestClient(url);
        }
        return session;
    }

    /** Ends the session; the next SalesforceActivity to resume signs in again. */
    public synchronized void logout(Activity frontActivity) {
        session = null;
    }

    public interface KeyInterface {
        String getKey(String name);
    }
}
