/*
 * Connects ImportActivity's toolbar title, three button handlers and three strings to its layout
 * for ButterKnife. bind finds each view by id in source, casts the title view into mTitle, and
 * gives the contacts, leads and back buttons debouncing click listeners that call getFromContacts,
 * getFromLeads and closeActivity. Those three button views are kept in the InnerUnbinder so that
 * unbind can detach their listeners and clear mTitle.
 */
package com.norsarel.salescontacts.ui;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norsarel.salescontacts.R;

public class ImportActivity$$ViewBinder<T extends ImportActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.toolbar_title, "field 'mTitle'");
    // The buttons are bound only for their click handlers, so no target field is set, but
    // findRequiredView still throws if a button is missing.
    view = finder.findRequiredView(source, R.id.sync_contact_btn, "method 'getFromContacts'");
    unbinder.view2131624172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getFromContacts();
      }
    });
    view = finder.findRequiredView(source, R.id.sync_leads_btn, "method 'getFromLeads'");
    unbinder.view2131624177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getFromLeads();
      }
    });
    view = finder.findRequiredView(source, R.id.go_back_btn, "method 'closeActivity'");
    unbinder.view2131624066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closeActivity();
      }
    });
    // Only strings are loaded, so the theme is not needed here.
    Resources res = finder.getContext(source).getResources();
    target.mTitleTxt = res.getString(R.string.sync_title);
    target.mErrorTxt = res.getString(R.string.sync_error);
    target.mErrorNoConnectionTxt = res.getString(R.string.error_calls_no_connections);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ImportActivity> implements Unbinder {
    private T target;

    View view2131624172;
    View view2131624177;
    View view2131624066;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * target is nulled after the first call, so unbinding twice throws IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The three strings stay set after unbinding; only the title field and the listeners are
     * released.
     */
    protected void unbind(T target) {
      target.mTitle = null;
      view2131624172.setOnClickListener(null);
      view2131624177.setOnClickListener(null);
      view2131624066.setOnClickListener(null);
    }
  }
}
