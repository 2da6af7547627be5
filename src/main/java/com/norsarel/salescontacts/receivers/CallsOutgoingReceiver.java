/*
 * Opens the call screen for outgoing calls to numbers found in the local contacts database.
 * onReceive reads the user preference and looks up the dialled number with CallsHelper. When a
 * contact is found and the preference does not turn the screen off, it posts a delayed start of
 * CallScreenActivity. The shared CallScreenActivity.isStarted flag stops a second screen from
 * opening while one is already showing.
 */
package com.norsarel.salescontacts.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.norsarel.salescontacts.R;
import com.norsarel.salescontacts.database.items.Contact;
import com.norsarel.salescontacts.helpers.CallsHelper;
import com.norsarel.salescontacts.ui.CallScreenActivity;

public class CallsOutgoingReceiver extends BroadcastReceiver {
    /**
     * Static, so the delayed runnable reads the contact from the latest broadcast; a later lookup
     * overwrites it before an earlier runnable runs.
     */
    private static Contact mContact;
    private Handler callHandler = new Handler();

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // A true value means the screen is not shown; the default is false, so the screen appears
        // unless the user turns it off.
        boolean notShowCallScreen = pref.getBoolean(context.getString(R.string.preference_call_screen_use_key), false);
        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            mContact = CallsHelper.numberInDatabase(intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER));
            if (mContact != null && !notShowCallScreen) {
                startCallScreen(context, intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER));
            }
        }
    }

    private void startCallScreen(final Context context, final String number) {
        // Waits 1100 ms before the check. isStarted is set before startActivity, so any later
        // runnable sees it at once and skips opening a second screen.
        callHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!CallScreenActivity.isStarted) {
                    Intent intentPhoneCall = new Intent(context, CallScreenActivity.class);
                    intentPhoneCall.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Starting an activity from a receiver context needs NEW_TASK.
                    intentPhoneCall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentPhoneCall.putExtra(CallScreenActivity.CONTACT_SHARE, mContact);
                    intentPhoneCall.putExtra(CallScreenActivity.CALL_NUMBER, number);
                    intentPhoneCall.putExtra(CallScreenActivity.CALL_TYPE, CallScreenActivity.TYPE_OUTGOING);
                    CallScreenActivity.isStarted = true;
                    context.startActivity(intentPhoneCall);
                }
            }
        }, 1100);
    }
}
