/*
 * Attaches CallScreenActivity's call display views and its four buttons to the activity. Each
 * button gets a click listener that calls one activity method. bind looks up each required view by
 * id, casts it into the matching field, and for buttons keeps the raw view on the unbinder.
 * Unbinding later removes every button listener and nulls every bound field, and it may run only
 * once.
 */
package com.norsarel.salescontacts.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norsarel.salescontacts.R;

public class CallScreenActivity$$ViewBinder<T extends CallScreenActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The five display fields are plain casts. A missing id or a view of the wrong type throws,
    // with the quoted text naming the field.
    view = finder.findRequiredView(source, R.id.call_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.call_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.call_title, "field 'mContactTitle'");
    target.mContactTitle = finder.castView(view, R.id.call_title, "field 'mContactTitle'");
    view = finder.findRequiredView(source, R.id.call_number, "field 'mNumber'");
    target.mNumber = finder.castView(view, R.id.call_number, "field 'mNumber'");
    view = finder.findRequiredView(source, R.id.timer, "field 'mTimer'");
    target.mTimer = finder.castView(view, R.id.timer, "field 'mTimer'");
    view = finder.findRequiredView(source, R.id.additional_btn_panel, "field 'mAdditionalPanel'");
    target.mAdditionalPanel = finder.castView(view, R.id.additional_btn_panel, "field 'mAdditionalPanel'");
    // The description names both the field and the method because this one view fills a field and
    // also gets a click listener.
    view = finder.findRequiredView(source, R.id.answer_call_btn, "field 'mAnswerCallBtn' and method 'answerCall'");
    target.mAnswerCallBtn = finder.castView(view, R.id.answer_call_btn, "field 'mAnswerCallBtn'");
    // Stored on the unbinder so its listener can be removed in unbind without going through the
    // activity's field.
    unbinder.answerCallBtnView = view;
    // DebouncingOnClickListener drops a click that arrives too soon after the previous one, so a
    // quick double tap should not call answerCall twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.answerCall();
      }
    });
    // Same pattern as the answer button: field, saved view, then a debounced listener that calls
    // rejectCall.
    view = finder.findRequiredView(source, R.id.reject_call_btn, "field 'mRejectCallBtn' and method 'rejectCall'");
    target.mRejectCallBtn = finder.castView(view, R.id.reject_call_btn, "field 'mRejectCallBtn'");
    unbinder.rejectCallBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rejectCall();
      }
    });
    // The id and field name are used as they stand. A click here calls changeSpeakerphone.
    view = finder.findRequiredView(source, R.id.speakerphone_bnt, "field 'mSpeakerphoneBtn' and method 'changeSpeakerphone'");
    target.mSpeakerphoneBtn = finder.castView(view, R.id.speakerphone_bnt, "field 'mSpeakerphoneBtn'");
    unbinder.speakerphoneBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeSpeakerphone();
      }
    });
    // A click on this button calls changeMute.
    view = finder.findRequiredView(source, R.id.mute_btn, "field 'mMuteBtn' and method 'changeMute'");
    target.mMuteBtn = finder.castView(view, R.id.mute_btn, "field 'mMuteBtn'");
    unbinder.muteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeMute();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target plus the four button views. These stay referenced by the unbinder even after
   * the activity's fields are nulled.
   */
  protected static class InnerUnbinder<T extends CallScreenActivity> implements Unbinder {
    private T target;

    View answerCallBtnView;
    View rejectCallBtnView;
    View speakerphoneBtnView;
    View muteBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target is null, so calling it again throws
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * For each button the listener is removed before its field is nulled, so later clicks on those
     * views no longer reach the activity.
     */
    protected void unbind(T target) {
      target.mName = null;
      target.mContactTitle = null;
      target.mNumber = null;
      target.mTimer = null;
      target.mAdditionalPanel = null;
      answerCallBtnView.setOnClickListener(null);
      target.mAnswerCallBtn = null;
      rejectCallBtnView.setOnClickListener(null);
      target.mRejectCallBtn = null;
      speakerphoneBtnView.setOnClickListener(null);
      target.mSpeakerphoneBtn = null;
      muteBtnView.setOnClickListener(null);
      target.mMuteBtn = null;
    }
  }
}
