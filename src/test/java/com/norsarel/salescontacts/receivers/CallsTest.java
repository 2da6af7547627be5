/*
 * Tests the app's call screen for phone calls to or from numbers stored as contacts. PHONE_STATE
 * and NEW_OUTGOING_CALL broadcasts are sent to the application, and the main looper is run or
 * moved forward in time. This lets the app's delayed start of CallScreenActivity happen, after
 * which the test launches it. The shadowed TelecomManager only records accept and end requests, in
 * the static list that each test starts empty. Before every test one contact, Ada, is stored with
 * a title, and the tests cover answering, rejecting, early hang-up, the timer, ignored calls,
 * number lookup, and the speaker and mute buttons.
 */
package com.norsarel.salescontacts.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.norsarel.salescontacts.AppTestBase;
import com.norsarel.salescontacts.R;
import com.norsarel.salescontacts.database.items.Contact;
import com.norsarel.salescontacts.helpers.CallsHelper;
import com.norsarel.salescontacts.ui.CallScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelecomManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The call screen is instrumented so that its timer reads the same clock as the main looper, as on a phone. */
@Config(shadows = CallsTest.PhoneTelecom.class, instrumentedPackages = "com.norsarel.salescontacts.ui")
public class CallsTest extends AppTestBase {

    /** The phone's telecom service: records what the app asks of the ringing or running call. */
    @Implements(TelecomManager.class)
    public static class PhoneTelecom extends ShadowTelecomManager {
        /**
         * Static, so it outlives a test; storeAda clears it so each test sees only its own
         * requests.
         */
        static final List<String> requests = new ArrayList<>();

        @Implementation
        protected void acceptRingingCall() {
            // Records the request instead of answering a real call.
            requests.add("accept");
        }

        @Implementation
        public boolean endCall() {
            requests.add("end");
            // Reports success so the app goes on as if the call was ended.
            return true;
        }
    }

    private Contact ada;

    @Before
    public void storeAda() {
        PhoneTelecom.requests.clear();
        // Stored with a country code, while the broadcasts below carry "4155550134"; the lookup
        // test shows the match works on trailing digits.
        ada = storedContact("0035g00000Xq1AbAAJ", "Ada", "Whitcombe", "+14155550134", Contact.SALESFORCE_CONTACT);
        ada.title = "VP of Sales";
        ada.save();
    }

    private void phoneState(String state, String number) {
        Intent intent = new Intent("android.intent.action.PHONE_STATE");
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        // A null number leaves the extra out, as for a withheld caller.
        if (number != null) {
            intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        }
        // Sent to the application and then run on the main looper, so the receivers have acted
        // before the test goes on.
        app.sendBroadcast(intent);
        idle();
    }

    private void dialOut(String number) {
        app.sendBroadcast(new Intent("android.intent.action.NEW_OUTGOING_CALL").putExtra(Intent.EXTRA_PHONE_NUMBER, number));
        idle();
    }

    /**
     * Moves the main looper's clock forward, which runs delayed posts such as the call screen's
     * start and its timer ticks.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Name, title and number, in the order the screen lays them out.
     */
    private static List<String> shown(CallScreenActivity screen) {
        return Arrays.asList(text(screen, R.id.call_name), text(screen, R.id.call_title), text(screen, R.id.call_number));
    }

    private static String text(CallScreenActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private CallScreenActivity ringAndLaunch() {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "4155550134");
        // 1200 ms is enough for the delayed start. The early-end test shows that the screen is not
        // yet started 600 ms after ringing.
        idleFor(1200);
        return launch(CallScreenActivity.class);
    }

    @Test
    public void incomingCallFromStoredNumberIsAnsweredOnTheCallScreenWhichClosesWhenTheCallEnds() {
        CallScreenActivity screen = ringAndLaunch();
        // The name is shown last name first, and the number as the broadcast gave it, not as
        // stored.
        assertEquals(Arrays.asList("Whitcombe Ada", "VP of Sales", "4155550134"), shown(screen));
        // The extra buttons stay hidden until the call is answered.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.additional_btn_panel).getVisibility());

        screen.findViewById(R.id.answer_call_btn).performClick();
        assertEquals(Arrays.asList("accept"), PhoneTelecom.requests);
        // After answering, the answer button goes away and the extra panel shows.
        assertEquals(View.GONE, screen.findViewById(R.id.answer_call_btn).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.additional_btn_panel).getVisibility());

        // The phone going idle closes the screen without a button press.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rejectEndsTheCallAndClosesTheCallScreen() {
        CallScreenActivity screen = ringAndLaunch();

        // Reject sends the telecom service an end request and closes the screen.
        screen.findViewById(R.id.reject_call_btn).performClick();

        assertEquals(Arrays.asList("end"), PhoneTelecom.requests);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noCallScreenWhenTheCallEndsBeforeItWouldOpen() {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "4155550134");
        // Hang-up comes 600 ms after ringing, before the screen's delayed start.
        idleFor(600);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        // Even after the full 1200 ms more, no start was queued, so the hang-up cancelled it.
        idleFor(1200);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theTimerStopsWithTheCallScreen() {
        dialOut("4155550134");
        // 1100 ms after dialling, the start of the call screen is already queued; startedIntent
        // below fails if it is not.
        idleFor(1100);
        ActivityController<CallScreenActivity> screen = Robolectric.buildActivity(CallScreenActivity.class,
                startedIntent(CallScreenActivity.class)).setup();
        idleFor(1000);
        // The screen is torn down after about one second of timer time.
        screen.pause().stop().destroy();
        idleFor(2000);
        // Had the timer kept running after destroy, it would show about "00:03" after the extra
        // 2000 ms; it stays at "00:01".
        assertEquals("00:01", text(screen.get(), R.id.timer));
    }

    @Test
    public void noCallScreenForUnknownOrWithheldNumbersOrWhileSwitchedOff() {
        // An unknown number, then a call with no number, are each ended after the screen's delay,
        // and neither starts a screen.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "4155550199");
        idleFor(1200);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, null);
        idleFor(1200);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertNull(shadowOf(app).getNextStartedActivity());

        // With the call-screen preference stored as true, neither an incoming nor an outgoing call
        // to Ada starts a screen.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.preference_call_screen_use_key), true).commit();
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "4155550134");
        idleFor(1200);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        dialOut("4155550134");
        idleFor(1100);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void storedContactIsFoundWithAllItsFieldsByTheTrailingDigitsOfAnyOfItsNumbers() {
        Contact dale = storedContact("0035g00000Xq1AdAAJ", "Corin", "Dale", "+12065550161", Contact.SALESFORCE_CONTACT);
        dale.otherPhone = "+12065550103";
        dale.save();

        // The number without its "+1" still finds Ada, and the whole row comes back, title
        // included.
        assertEquals("VP of Sales", CallsHelper.numberInDatabase("4155550134").title);
        assertEquals("Whitcombe", CallsHelper.numberInDatabase("+14155550134").lastName);
        // A match on otherPhone finds Dale as well as his main phone would.
        assertEquals("Dale", CallsHelper.numberInDatabase("2065550103").lastName);
        // Nine digits, one short, do not match.
        assertNull(CallsHelper.numberInDatabase("415555013"));
        // The same digits in another order do not match either.
        assertNull(CallsHelper.numberInDatabase("4155550143"));
    }

    @Test
    public void outgoingCallToStoredNumberShowsTimerAndTogglesSpeakerAndMute() {
        dialOut("4155550134");
        idleFor(1100);
        CallScreenActivity screen = launch(CallScreenActivity.class);
        assertEquals(Arrays.asList("Whitcombe Ada", "VP of Sales", "4155550134"), shown(screen));
        // An outgoing call has nothing to answer, so the answer button is gone from the start.
        assertEquals(View.GONE, screen.findViewById(R.id.answer_call_btn).getVisibility());
        idleFor(2000);
        // Two seconds of looper time give two ticks of the timer.
        assertEquals("00:02", text(screen, R.id.timer));

        // Robolectric's audio service keeps the speaker and mute state, so each click can be
        // checked as a toggle.
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        screen.findViewById(R.id.speakerphone_bnt).performClick();
        idle();
        assertTrue(audio.isSpeakerphoneOn());
        screen.findViewById(R.id.speakerphone_bnt).performClick();
        idle();
        assertFalse(audio.isSpeakerphoneOn());
        screen.findViewById(R.id.mute_btn).performClick();
        idle();
        assertTrue(audio.isMicrophoneMute());
        screen.findViewById(R.id.mute_btn).performClick();
        assertFalse(audio.isMicrophoneMute());
    }
}
