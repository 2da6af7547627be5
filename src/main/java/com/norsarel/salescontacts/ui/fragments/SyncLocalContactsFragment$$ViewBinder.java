/*
 * Connects a SyncLocalContactsFragment to its inflated layout. bind looks up four required views
 * by id in source and stores them in the fragment's fields, routes the pick checkbox's checked
 * changes to pickItemsChange, and reads one dimension and six strings from the source context's
 * resources. It returns an unbinder that holds the target and the checkbox. Calling unbind once
 * nulls the four view fields and removes the checkbox listener; a second call throws.
 */
package com.norsarel.salescontacts.ui.fragments;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norsarel.salescontacts.R;

public class SyncLocalContactsFragment$$ViewBinder<T extends SyncLocalContactsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first so it can keep the checkbox view, which has no field on the
    // target, for removing its listener later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.list_relative, "field 'mListLayout'");
    target.mListLayout = finder.castView(view, R.id.list_relative, "field 'mListLayout'");
    view = finder.findRequiredView(source, R.id.no_contacts_layout, "field 'mNoContactsLayout'");
    target.mNoContactsLayout = finder.castView(view, R.id.no_contacts_layout, "field 'mNoContactsLayout'");
    view = finder.findRequiredView(source, R.id.top_layout, "field 'mTopLayout'");
    target.mTopLayout = finder.castView(view, R.id.top_layout, "field 'mTopLayout'");
    view = finder.findRequiredView(source, R.id.pick_checkbox, "method 'pickItemsChange'");
    // Stored on the unbinder because unbind needs this view to detach the listener.
    unbinder.pickCheckbox = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // p1 is the new checked state, passed straight through.
        target.pickItemsChange(p1);
      }
    });
    // Resource values are read once at bind time from the context that source belongs to.
    Resources res = finder.getContext(source).getResources();
    target.mBottomMargin = res.getDimensionPixelSize(R.dimen.pick_contacts_bottom_margin);
    target.mSyncMessage = res.getString(R.string.sync_local_sync_message);
    target.mUnsyncMessage = res.getString(R.string.sync_local_unsync_message);
    target.mSnackSyncMessage = res.getString(R.string.sync_local_snack_sync_message);
    target.mSnackUnsyncMessage = res.getString(R.string.sync_local_snack_unsync_message);
    target.mSnackSyncBtnTxt = res.getString(R.string.sync_local_snack_bnt_sync);
    target.mSnackUnsyncBtnTxt = res.getString(R.string.sync_local_snack_bnt_unsync);
    return unbinder;
  }

  /**
   * Overridable hook that lets a subclass bind with its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SyncLocalContactsFragment> implements Unbinder {
    private T target;

    View pickCheckbox;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder already used, so a repeat call fails instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the view fields and the listener are cleared; the dimension and string fields keep
     * their values.
     */
    protected void unbind(T target) {
      target.mList = null;
      target.mListLayout = null;
      target.mNoContactsLayout = null;
      target.mTopLayout = null;
      ((CompoundButton) pickCheckbox).setOnCheckedChangeListener(null);
    }
  }
}
