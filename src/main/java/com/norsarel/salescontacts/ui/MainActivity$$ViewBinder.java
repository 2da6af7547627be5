/*
 * Wires MainActivity's views after its layout is set. Each required view is looked up by id in the
 * given source, cast to its field type and stored on the target. The menu and find buttons also
 * get click listeners that call openMenu and startFind. The returned unbinder keeps those two
 * button views, so one unbind call can remove their listeners and null all four fields.
 */
package com.norsarel.salescontacts.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norsarel.salescontacts.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with this description when the id is absent, so the layout must
    // contain all four of these ids.
    view = finder.findRequiredView(source, R.id.menu_btn, "field 'mMenuBtn' and method 'openMenu'");
    target.mMenuBtn = finder.castView(view, R.id.menu_btn, "field 'mMenuBtn'");
    unbinder.menuBtnView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap opens one menu.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openMenu();
      }
    });
    // The go back button is only stored on the field and gets no listener here.
    view = finder.findRequiredView(source, R.id.go_back_btn, "field 'mGoBackBtn'");
    target.mGoBackBtn = finder.castView(view, R.id.go_back_btn, "field 'mGoBackBtn'");
    view = finder.findRequiredView(source, R.id.main_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.main_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.find_btn, "field 'mFindBtn' and method 'startFind'");
    target.mFindBtn = finder.castView(view, R.id.find_btn, "field 'mFindBtn'");
    unbinder.findBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startFind();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    View menuBtnView;

    View findBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call throws, because target is set to null after the first unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      menuBtnView.setOnClickListener(null);
      target.mMenuBtn = null;
      target.mGoBackBtn = null;
      target.mToolbar = null;
      findBtnView.setOnClickListener(null);
      target.mFindBtn = null;
    }
  }
}
