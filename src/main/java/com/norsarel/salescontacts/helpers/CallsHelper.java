package com.norsarel.salescontacts.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telecom.TelecomManager;

import com.norsarel.salescontacts.database.items.Contact;

/**
 * Finds the stored contact of a phone number and starts, answers and ends calls.
 */
public class CallsHelper {

    /**
     * @param number number of the call
     * @return the stored contact with all its fields, or null when no stored number ends with it
     */
    public static Contact numberInDatabase(String number) {
        // Contact.numberInDatabase fills only the ids of the match.
        Contact match = Contact.numberInDatabase(number);
        return match == null ? null : Contact.getContactById(match.remoteId);
    }

    public static void startCall(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void acceptCall(Context context) {
        getTelecomManager(context).acceptRingingCall();
    }

    public static void rejectCall(Context context) {
        getTelecomManager(context).endCall();
    }

    private static TelecomManager getTelecomManager(Context context) {
        return (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
    }
}
