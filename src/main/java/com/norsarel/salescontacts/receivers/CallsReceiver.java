package com.norsarel.salescontacts.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.activeandroid.util.Log;
import com.norsarel.salescontacts.R;
import com.norsarel.salescontacts.database.items.Contact;
import com.norsarel.salescontacts.helpers.CallsHelper;
import com.norsarel.salescontacts.ui.CallScreenActivity;

/**
 * Shows the call screen for incoming calls from known contacts
 * and closes it when the call ends.
 */
public class CallsReceiver extends BroadcastReceiver {

    /**
     * Static so the value outlives receiver instances between broadcasts and the delayed runnable
     * reads the latest one.
     */
    private static Contact mContact;
    private static boolean isStarted = false;
    /**
     * Static so the idle broadcast, which reaches a new receiver instance, can cancel the delayed
     * runnable posted for the ringing one.
     */
    private static Handler callHandler = new Handler();

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Each broadcast must carry extras with a state. Without them this line throws.
        String state = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
        Log.d("mobile_crm_debug", "receiver STARTS");
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        boolean notShowCallScreen = pref.getBoolean(context.getString(R.string.preference_call_screen_use_key), false);
        if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
            isStarted = true;
            final String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            mContact = CallsHelper.numberInDatabase(number);
            // isStarted is always true here, having just been set above.
            if (mContact != null && isStarted && !notShowCallScreen) {
                startCallScreen(context, number);
                isStarted = false;
            }
        } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
            // Any call ending in IDLE cancels a call screen still waiting to open and clears the
            // contact and the flag. The screen closes only if it was started.
            callHandler.removeCallbacksAndMessages(null);
            closeCallScreen();
            mContact = null;
            isStarted = false;
        }
    }

    private void startCallScreen(final Context context, final String number) {
        // After 1200 ms the screen opens only if none is started. The flag is set before starting.
        callHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!CallScreenActivity.isStarted) {
                    Intent intentPhoneCall = new Intent(context, CallScreenActivity.class);
                    intentPhoneCall.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intentPhoneCall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentPhoneCall.putExtra(CallScreenActivity.CONTACT_SHARE, mContact);
                    intentPhoneCall.putExtra(CallScreenActivity.CALL_NUMBER, number);
                    intentPhoneCall.putExtra(CallScreenActivity.CALL_TYPE, CallScreenActivity.TYPE_INCOMING);
                    CallScreenActivity.isStarted = true;
                    context.startActivity(intentPhoneCall);
                }
            }
        }, 1200);
    }

    private void closeCallScreen() {
        // Checks the same static flag the start path sets, so nothing is closed when no screen was
        // opened.
        if (CallScreenActivity.isStarted) CallScreenActivity.closeActivity();
    }
}
