/*
 * Binds PickActivity. The toolbar and its title text view are found by id and stored, the back
 * button gets a debounced click listener that calls goBackBtn, and four title strings are read
 * from the source's context resources into the activity's fields. The unbinder holds the back
 * button so unbind can remove its listener and null the two view fields, while the string fields
 * stay set.
 */
package com.norsarel.salescontacts.ui;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norsarel.salescontacts.R;

public class PickActivity$$ViewBinder<T extends PickActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.main_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.main_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mainTitle'");
    target.mainTitle = finder.castView(view, R.id.toolbar_title, "field 'mainTitle'");
    // Only the listener is attached here; the back button itself is kept in the unbinder and not
    // on the activity.
    view = finder.findRequiredView(source, R.id.go_back_btn, "method 'goBackBtn'");
    unbinder.backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBackBtn();
      }
    });
    // The strings are read from the same context that the views come from, so they follow that
    // context's locale and configuration.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.contactsTitle = res.getString(R.string.pick_title_contacts);
    target.contactTitle = res.getString(R.string.pick_title_contact);
    target.syncTitle = res.getString(R.string.pick_title_sync);
    target.unsyncTitle = res.getString(R.string.pick_title_unsync);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PickActivity> implements Unbinder {
    private T target;

    View backBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mToolbar = null;
      target.mainTitle = null;
      backBtnView.setOnClickListener(null);
    }
  }
}
