package com.norsarel.salescontacts.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norsarel.salescontacts.R;

/**
 * ButterKnife binder: binds the title view, the back click and the title string.
 */
public class MainSettingsActivity$$ViewBinder<T extends MainSettingsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.toolbar_title, "field 'mTitle'");
    // go_back_btn is bound only for its click; it has no field.
    view = finder.findRequiredView(source, R.id.go_back_btn, "method 'closeActivity'");
    unbinder.backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closeActivity();
      }
    });
    // Read once at bind time, in the locale current then.
    target.mTitleTxt = finder.getContext(source).getResources().getString(R.string.preference_main_title);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MainSettingsActivity> implements Unbinder {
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
      // Only mTitle and the listener are cleared; mTitleTxt keeps its value.
      target.mTitle = null;
      backBtnView.setOnClickListener(null);
    }
  }
}
