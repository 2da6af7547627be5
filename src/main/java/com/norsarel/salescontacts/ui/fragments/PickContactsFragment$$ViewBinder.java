/*
 * Binds PickContactsFragment's views, its checkbox listener and one dimension and three string
 * resources, and returns an unbinder. Each required view is looked up by id and cast into its
 * field. pick_checkbox gets a checked-change listener that passes the new state to pickAllItems.
 * The unbinder keeps the checkbox view so it can detach that listener, and it can be used only
 * once.
 */
package com.norsarel.salescontacts.ui.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norsarel.salescontacts.R;

public class PickContactsFragment$$ViewBinder<T extends PickContactsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with this description if the layout lacks the id, so each of these
    // views is mandatory.
    view = (View) finder.findRequiredView(source, R.id.list, "field 'mContactsList'");
    target.mContactsList = (RecyclerView) finder.castView(view, R.id.list, "field 'mContactsList'");
    view = (View) finder.findRequiredView(source, R.id.list_relative, "field 'mListLayout'");
    target.mListLayout = (RelativeLayout) finder.castView(view, R.id.list_relative, "field 'mListLayout'");
    view = (View) finder.findRequiredView(source, R.id.no_contacts_layout, "field 'mNoContactsLayout'");
    target.mNoContactsLayout = (RelativeLayout) finder.castView(view, R.id.no_contacts_layout, "field 'mNoContactsLayout'");
    view = (View) finder.findRequiredView(source, R.id.top_layout, "field 'mTopLayout'");
    target.mTopLayout = (LinearLayout) finder.castView(view, R.id.top_layout, "field 'mTopLayout'");
    // The listener reacts to checked-state changes, not clicks, so it also fires when code calls
    // setChecked.
    view = (View) finder.findRequiredView(source, R.id.pick_checkbox, "field 'mPickCheckbox' and method 'pickAllItems'");
    target.mPickCheckbox = (CheckBox) finder.castView(view, R.id.pick_checkbox, "field 'mPickCheckbox'");
    unbinder.pickCheckboxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // p1 is the new checked state: true selects all contacts and false clears the selection.
          target.pickAllItems(p1);
        }
      });
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    // getDimensionPixelSize converts the dimension to whole pixels, rounding, and gives at least
    // one pixel for a nonzero size.
    target.mBottomMargin = res.getDimensionPixelSize(R.dimen.pick_contacts_bottom_margin);
    target.mSnackMessage = res.getString(R.string.pick_contacts_snackbar_txt);
    target.mDialogMessage = res.getString(R.string.pick_contacts_dialog_msg);
    target.mSnackBtnTxt = res.getString(R.string.pick_contacts_snackbar_btn);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PickContactsFragment> implements Unbinder {
    private T target;

    View pickCheckboxView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a repeat call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls each view field and removes the checkbox listener, so nothing here still points into
     * the old view tree.
     */
    protected void unbind(T target) {
      target.mContactsList = null;
      target.mListLayout = null;
      target.mNoContactsLayout = null;
      target.mTopLayout = null;

      ((CompoundButton) pickCheckboxView).setOnCheckedChangeListener(null);
      target.mPickCheckbox = null;
    }
  }
}
