/*
 * Attaches AgreementActivity's title and agreement text views, its checkbox listener and a title
 * string to the activity, then returns an unbinder that can undo the view and listener part. The
 * checkbox view is held by the unbinder, because unbind needs it after bind returns.
 */
package com.norsarel.salescontacts.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norsarel.salescontacts.R;

public class AgreementActivity$$ViewBinder<T extends AgreementActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the layout lacks this id, and the quoted text names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.agreement_title, "field 'title'");
    target.title = finder.castView(view, R.id.agreement_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.agreement_txt, "field 'agreementTxt'");
    target.agreementTxt = finder.castView(view, R.id.agreement_txt, "field 'agreementTxt'");
    view = finder.findRequiredView(source, R.id.agreement_chbox, "method 'onChecked'");
    // Kept on the unbinder so unbind can later remove the listener set below.
    unbinder.agreementChboxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // Only the new checked state is passed on. The button argument is dropped.
          target.onChecked(p1);
        }
      });
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    // Read once at bind time. Unbind leaves this string in place.
    target.titleTxt = res.getString(R.string.agreement_title);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AgreementActivity> implements Unbinder {
    private T target;

    View agreementChboxView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Target is nulled after the first unbind, so a second call throws instead of touching the
      // activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.title = null;
      target.agreementTxt = null;
      ((CompoundButton) agreementChboxView).setOnCheckedChangeListener(null);
    }
  }
}
