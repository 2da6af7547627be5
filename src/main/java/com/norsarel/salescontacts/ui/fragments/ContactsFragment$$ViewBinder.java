/*
 * Binds ContactsFragment's views, two click handlers and two string resources from a view tree,
 * and returns an unbinder that undoes the bindings. bind looks up each required view by id and
 * casts it into the target's field. It attaches debouncing click listeners that call
 * startDeleteContacts and findClearClick, and then reads both strings from the source's resources.
 * The unbinder keeps the two clickable views so unbind can detach their listeners, and it works
 * only once.
 */
package com.norsarel.salescontacts.ui.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norsarel.salescontacts.R;
import com.tubb.smrv.SwipeMenuRecyclerView;

public class ContactsFragment$$ViewBinder<T extends ContactsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails, quoting this description, when the id is absent from the tree, so
    // every view listed here must exist in the layout.
    view = (View) finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = (SwipeMenuRecyclerView) finder.castView(view, R.id.list, "field 'mList'");
    view = (View) finder.findRequiredView(source, R.id.find_bar, "field 'mFindBar'");
    target.mFindBar = (FrameLayout) finder.castView(view, R.id.find_bar, "field 'mFindBar'");
    view = (View) finder.findRequiredView(source, R.id.find_txt, "field 'mFindTxt'");
    target.mFindTxt = (EditText) finder.castView(view, R.id.find_txt, "field 'mFindTxt'");
    view = (View) finder.findRequiredView(source, R.id.no_contacts_layout, "field 'mNoContactsLayout'");
    target.mNoContactsLayout = (RelativeLayout) finder.castView(view, R.id.no_contacts_layout, "field 'mNoContactsLayout'");
    // One view both fills mDeleteBtn and receives the click handler, which is why the description
    // names a field and a method.
    view = (View) finder.findRequiredView(source, R.id.delete_all_btn, "field 'mDeleteBtn' and method 'startDeleteContacts'");
    target.mDeleteBtn = (RelativeLayout) finder.castView(view, R.id.delete_all_btn, "field 'mDeleteBtn'");
    // The unbinder keeps this reference so unbind can remove the listener without going through
    // the target's field.
    unbinder.deleteAllBtnView = view;
    // The debouncing listener swallows rapid repeat clicks, so one burst of taps opens one delete
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.startDeleteContacts();
      }
    });
    // find_clear_btn has no field in the fragment, so the unbinder's reference is the only handle
    // left for clearing its listener.
    view = (View) finder.findRequiredView(source, R.id.find_clear_btn, "method 'findClearClick'");
    unbinder.findClearBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.findClearClick();
      }
    });
    // The strings are read once, at bind time, from the configuration the views were bound under.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.mDeleteDialogMsg = res.getString(R.string.contact_delete_dialog_msg);
    target.mDeleteContactsMsg = res.getString(R.string.contact_delete_contacts_msg);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ContactsFragment> implements Unbinder {
    private T target;

    View deleteAllBtnView;

    View findClearBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it is null after the first unbind, so a second call
      // throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each view field is nulled and each listener detached, so the fragment holds no references
     * into the old view tree.
     */
    protected void unbind(T target) {
      target.mList = null;
      target.mFindBar = null;
      target.mFindTxt = null;
      target.mNoContactsLayout = null;

      deleteAllBtnView.setOnClickListener(null);
      target.mDeleteBtn = null;

      findClearBtnView.setOnClickListener(null);
    }
  }
}
