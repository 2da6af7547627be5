package com.norsarel.salescontacts.salesforce;

import android.util.Base64;

import com.salesforce.androidsdk.app.SalesforceSDKManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Key given to the Salesforce SDK, which asks for one by name for the data it keeps on the phone.
 * Each name gets its own key, the same on every call.
 */
public class KeyImpl implements SalesforceSDKManager.KeyInterface {

    @Override
    public String getKey(String name) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(("com.norsarel.salescontacts:" + name).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
