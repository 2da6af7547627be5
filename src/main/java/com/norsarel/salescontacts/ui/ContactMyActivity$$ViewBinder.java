/*
 * Connects ContactMyActivity's annotated fields and click handlers to its layout for ButterKnife.
 * bind finds each view by id in source and casts it into the target's field. For the six tappable
 * contact rows it also stores the view in the InnerUnbinder and attaches a debouncing click
 * listener that calls the matching handler on the target. It then loads two themed drawables and
 * two strings from the source's resources. The returned unbinder later clears the same view fields
 * and detaches those listeners, so bind must run first and unbind only once.
 */
package com.norsarel.salescontacts.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.norsarel.salescontacts.R;

public class ContactMyActivity$$ViewBinder<T extends ContactMyActivity> implements ViewBinder<T> {
  /**
   * An id missing from source makes findRequiredView throw, and a view of the wrong type makes
   * castView throw; the quoted descriptions only feed those error messages. The unbinder is
   * created first so each listener-bearing view can be recorded as soon as it is bound.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.first_name, "field 'mFirstName'");
    target.mFirstName = finder.castView(view, R.id.first_name, "field 'mFirstName'");
    view = finder.findRequiredView(source, R.id.last_name, "field 'mLastName'");
    target.mLastName = finder.castView(view, R.id.last_name, "field 'mLastName'");
    view = finder.findRequiredView(source, R.id.company_title, "field 'mCompany'");
    target.mCompany = finder.castView(view, R.id.company_title, "field 'mCompany'");
    view = finder.findRequiredView(source, R.id.department, "field 'mDepartment'");
    target.mDepartment = finder.castView(view, R.id.department, "field 'mDepartment'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    // The phone row is both a field and a click target, so the same view is cast into mPhone,
    // remembered in the unbinder for later detaching, and given a listener.
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhone' and method 'callOnPhone'");
    target.mPhone = finder.castView(view, R.id.phone, "field 'mPhone'");
    unbinder.view2131624074 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap calls callOnPhone once. target is final so the anonymous listener can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.callOnPhone();
      }
    });
    view = finder.findRequiredView(source, R.id.mobile_phone, "field 'mMobilePhone' and method 'callOnMobilePhone'");
    target.mMobilePhone = finder.castView(view, R.id.mobile_phone, "field 'mMobilePhone'");
    unbinder.view2131624077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.callOnMobilePhone();
      }
    });
    view = finder.findRequiredView(source, R.id.home_phone, "field 'mHomePhone' and method 'callOnHomePhone'");
    target.mHomePhone = finder.castView(view, R.id.home_phone, "field 'mHomePhone'");
    unbinder.view2131624080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.callOnHomePhone();
      }
    });
    view = finder.findRequiredView(source, R.id.other_phone, "field 'mOtherPhone' and method 'callOnOtherPhone'");
    target.mOtherPhone = finder.castView(view, R.id.other_phone, "field 'mOtherPhone'");
    unbinder.view2131624083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.callOnOtherPhone();
      }
    });
    view = finder.findRequiredView(source, R.id.fax_phone, "field 'mFax' and method 'callOnFax'");
    target.mFax = finder.castView(view, R.id.fax_phone, "field 'mFax'");
    unbinder.view2131624086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.callOnFax();
      }
    });
    view = finder.findRequiredView(source, R.id.mail, "field 'mMail' and method 'startMail'");
    target.mMail = finder.castView(view, R.id.mail, "field 'mMail'");
    unbinder.view2131624089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startMail();
      }
    });
    // Description and the type image are display-only, so they get a field but no listener and no
    // unbinder slot.
    view = finder.findRequiredView(source, R.id.description, "field 'mDescription'");
    target.mDescription = finder.castView(view, R.id.description, "field 'mDescription'");
    view = finder.findRequiredView(source, R.id.contact_type_img, "field 'mContactTypeImg'");
    target.mContactTypeImg = finder.castView(view, R.id.contact_type_img, "field 'mContactTypeImg'");
    // Resources are taken from the source's context together with its theme, so the drawables
    // resolve theme attributes as they would for the activity.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.contactsImg = Utils.getDrawable(res, theme, R.drawable.contact_color_ico);
    target.leadImg = Utils.getDrawable(res, theme, R.drawable.lead_color_ico);
    // These drawables and strings are plain values, and unbind leaves them set.
    target.mSMSReadErrorTxt = res.getString(R.string.permission_sms_read);
    target.mSMSSendErrorTxt = res.getString(R.string.permission_sms_send);
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and every view that received a listener, so unbind can detach the listeners
   * without looking the views up again.
   */
  protected static class InnerUnbinder<T extends ContactMyActivity> implements Unbinder {
    private T target;

    View view2131624074;
    View view2131624077;
    View view2131624080;
    View view2131624083;
    View view2131624086;
    View view2131624089;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * final so the cleared-target check always runs; a second call throws IllegalStateException
     * instead of touching a released target.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each view field is nulled so the activity no longer holds its views, and each stored view's
     * listener is set to null so the view no longer holds a listener that captured the target.
     */
    protected void unbind(T target) {
      target.mFirstName = null;
      target.mLastName = null;
      target.mCompany = null;
      target.mDepartment = null;
      target.mTitle = null;
      view2131624074.setOnClickListener(null);
      target.mPhone = null;
      view2131624077.setOnClickListener(null);
      target.mMobilePhone = null;
      view2131624080.setOnClickListener(null);
      target.mHomePhone = null;
      view2131624083.setOnClickListener(null);
      target.mOtherPhone = null;
      view2131624086.setOnClickListener(null);
      target.mFax = null;
      view2131624089.setOnClickListener(null);
      target.mMail = null;
      target.mDescription = null;
      target.mContactTypeImg = null;
    }
  }
}
