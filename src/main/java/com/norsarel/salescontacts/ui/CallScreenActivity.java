/*
 * Drives a full-screen call display for one incoming or outgoing call. onCreate reads the contact,
 * number and call type from the launching intent and lays out the buttons to match. For outgoing
 * calls it starts an elapsed-time ticker on a main-thread handler. Answering switches an incoming
 * screen to the in-call layout and starts the same ticker. The speaker and mute buttons flip
 * AudioManager settings and keep their own boolean state. A static reference to the live screen
 * lets closeActivity finish it from outside, and onDestroy stops the ticker and clears that
 * reference.
 */
package com.norsarel.salescontacts.ui;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsarel.salescontacts.R;
import com.norsarel.salescontacts.SalesContacts;
import com.norsarel.salescontacts.database.items.Contact;
import com.norsarel.salescontacts.helpers.AnimationHelper;
import com.norsarel.salescontacts.helpers.CallsHelper;

public class CallScreenActivity extends AppCompatActivity {

    public static final String CALL_TYPE = "call_type";
    public static final int TYPE_INCOMING = 0;
    public static final int TYPE_OUTGOING = 1;
    /**
     * Holds the most recently created screen, so the static closeActivity can reach it without an
     * instance.
     */
    private static CallScreenActivity activity;
    public static final String CALL_NUMBER = "calling_number";
    public static final String CONTACT_SHARE = "contact_for_call_screen";
    /**
     * Public and static. Both closeActivity and onDestroy reset it to false.
     */
    public static boolean isStarted;

    @BindView(R.id.call_name)
    TextView mName;
    @BindView(R.id.call_title)
    TextView mContactTitle;
    @BindView(R.id.call_number)
    TextView mNumber;
    @BindView(R.id.timer)
    TextView mTimer;
    @BindView(R.id.additional_btn_panel)
    LinearLayout mAdditionalPanel;
    @BindView(R.id.answer_call_btn)
    ImageButton mAnswerCallBtn;
    @BindView(R.id.reject_call_btn)
    ImageButton mRejectCallBtn;
    @BindView(R.id.speakerphone_bnt)
    ImageButton mSpeakerphoneBtn;
    @BindView(R.id.mute_btn)
    ImageButton mMuteBtn;

    private Contact mContact;
    private String mCallingNumber;

    private boolean recordStarted;
    /**
     * Both toggles start false, so the first press always turns speakerphone or mute on, whatever
     * the device's state was.
     */
    private boolean speakerphoneOn;
    private boolean muteOn;
    /**
     * Created with the activity on the main thread, so the timer runnables run there and may
     * update mTimer directly.
     */
    private Handler timerHandler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Window window = getWindow();
        // These flags let the call window appear over the lock screen and dismiss a non-secure
        // keyguard.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        SalesContacts.getInstance().startSalesforce();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_screen);
        ButterKnife.bind(this);
        // Set only after views are bound, so closeActivity always reaches a fully built screen.
        activity = this;
        Intent intent = getIntent();
        mContact = (Contact) intent.getSerializableExtra(CONTACT_SHARE);
        // finish only schedules the close, so onCreate keeps going. With a null contact, initStart
        // takes its number-only branch.
        if (mContact == null) {
            finish();
        }
        mCallingNumber = intent.getStringExtra(CALL_NUMBER);
        // When the extra is absent the value is 59, which matches neither type. initStart then
        // shows the outgoing button layout, but no timer starts here.
        int currentType = intent.getIntExtra(CALL_TYPE, 59);
        initStart(currentType);
        if (currentType == TYPE_OUTGOING) {
            initTimer();
        }
        AnimationHelper.AnimationIn(this);
    }

    private void initStart(int type) {
        // Needs firstName to be set. For example, lastName "A" and firstName "B" show "A B".
        if (mContact != null && mContact.firstName != null) {
            mName.setText(mContact.lastName + " " + mContact.firstName);
            mContactTitle.setText(mContact.title);
            mNumber.setText(mCallingNumber);
            if (type == TYPE_INCOMING) {
                mAdditionalPanel.setVisibility(View.INVISIBLE);
                mAnswerCallBtn.setVisibility(View.VISIBLE);
            } else {
                mAdditionalPanel.setVisibility(View.VISIBLE);
                mAnswerCallBtn.setVisibility(View.GONE);
            }
        } else {
            // This fallback changes no button visibility, so the buttons keep the layout's
            // defaults.
            mName.setText(mCallingNumber);
            mContactTitle.setVisibility(View.INVISIBLE);
            mNumber.setVisibility(View.INVISIBLE);
        }
    }

    public void initTimer() {
        // Captured once, so each tick measures from the real start and a late tick does not make
        // the display drift.
        final long startTime = System.currentTimeMillis();
        Runnable timerRunnable = new Runnable() {

            @Override
            public void run() {
                long millis = System.currentTimeMillis() - startTime;
                int seconds = (int) (millis / 1000);
                // For example, 3725 s gives hours 1, minutes 62 % 60 = 2 and seconds 5, which the
                // first branch shows as "01:02:05".
                int hours = seconds / 60 / 60;
                int minutes = seconds / 60 % 60;
                seconds = seconds % 60;
                if (hours >= 1) {
                    mTimer.setText(String.format(
                            (hours < 10 ? "0" : "") + hours + ":" + (minutes < 10 ? "0" : "") + minutes +
                                    ":" + (seconds < 10 ? "0" : "") + seconds));
                } else {
                    // Under an hour only minutes and seconds show, so 65 s becomes "01:05".
                    mTimer.setText(String.format((minutes < 10 ? "0" : "") + minutes + ":" +
                            (seconds < 10 ? "0" : "") + seconds));
                }
                // Reposts itself, so every call to initTimer starts another chain on this thread's
                // looper; onDestroy removes them.
                timerHandler.postDelayed(this, 1000);
            }
        };
        // A zero delay makes the first tick run as soon as the main looper gets to it, without
        // waiting a second.
        timerHandler.postDelayed(timerRunnable, 0);
    }

    public static void closeActivity() {
        if (activity != null) {
            // The flag is cleared even though finish only schedules the close.
            isStarted = false;
            AnimationHelper.AnimationIn(activity);
            activity.finish();
        }
    }

    @OnClick(R.id.answer_call_btn)
    void answerCall() {
        // Hides the answer button, shows the in-call panel and starts timing from the moment of
        // answering.
        CallsHelper.acceptCall(this);
        mAnswerCallBtn.setVisibility(View.GONE);
        mAdditionalPanel.setVisibility(View.VISIBLE);
        initTimer();
    }

    @OnClick(R.id.reject_call_btn)
    void rejectCall() {
        CallsHelper.rejectCall(this);
        finish();
        AnimationHelper.AnimationIn(this);
    }

    @OnClick(R.id.speakerphone_bnt)
    void changeSpeakerphone() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The mode is set to MODE_IN_CALL on every press, before the speaker is switched.
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        if (speakerphoneOn) {
            audioManager.setSpeakerphoneOn(false);
            // Below API 23 the theme-less getDrawable is used; from 23 on the two-argument form is
            // called with a null theme.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                mSpeakerphoneBtn.setImageDrawable(getResources()
                        .getDrawable(R.drawable.speakerphone_off_ico));
            } else {
                mSpeakerphoneBtn.setImageDrawable(getResources()
                        .getDrawable(R.drawable.speakerphone_off_ico, null));
            }
            // speakerphoneOn only mirrors this screen's own presses and is not read back from
            // AudioManager.
            speakerphoneOn = false;
        } else {
            audioManager.setSpeakerphoneOn(true);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                mSpeakerphoneBtn.setImageDrawable(getResources()
                        .getDrawable(R.drawable.speakerphone_on_ico));
            } else {
                mSpeakerphoneBtn.setImageDrawable(getResources()
                        .getDrawable(R.drawable.speakerphone_on_ico, null));
            }
            speakerphoneOn = true;
        }
    }

    @OnClick(R.id.mute_btn)
    void changeMute() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        // When muted, a press unmutes and shows mute_on_ico; otherwise it mutes and shows
        // mute_off_ico.
        if (muteOn) {
            audioManager.setMicrophoneMute(false);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                mMuteBtn.setImageDrawable(getResources()
                        .getDrawable(R.drawable.mute_on_ico));
            } else {
                mMuteBtn.setImageDrawable(getResources()
                        .getDrawable(R.drawable.mute_on_ico, null));
            }
            muteOn = false;
        } else {
            audioManager.setMicrophoneMute(true);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                mMuteBtn.setImageDrawable(getResources()
                        .getDrawable(R.drawable.mute_off_ico));
            } else {
                mMuteBtn.setImageDrawable(getResources()
                        .getDrawable(R.drawable.mute_off_ico, null));
            }
            // Like speakerphoneOn, this flag only tracks this screen's presses.
            muteOn = true;
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the static reference means closeActivity no longer reaches this instance once
        // it is destroyed. A newer screen, created before this one is destroyed, keeps both the
        // reference and the flag.
        timerHandler.removeCallbacksAndMessages(null);
        // The reference is cleared only if it still points at this instance.
        if (activity == this) {
            isStarted = false;
            activity = null;
        }
        super.onDestroy();
    }
}
