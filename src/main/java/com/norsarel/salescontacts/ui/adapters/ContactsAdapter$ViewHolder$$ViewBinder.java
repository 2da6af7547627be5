/*
 * Binds a ContactsAdapter.ViewHolder to its row. It looks up each required view by id, casts it
 * into the matching holder field and attaches debounced click listeners that call deleteContact
 * and startCalling. It also loads the contact and lead drawables with the context's theme. The
 * returned InnerUnbinder keeps the two clickable views so that unbind can later clear their
 * listeners together with the holder's view fields.
 */
package com.norsarel.salescontacts.ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.norsarel.salescontacts.R;

public class ContactsAdapter$ViewHolder$$ViewBinder<T extends ContactsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails binding with the given description if the id is absent from the row,
    // so every listed id must exist in the layout.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.contact_title, "field 'title'");
    target.title = finder.castView(view, R.id.contact_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.company_title, "field 'company'");
    target.company = finder.castView(view, R.id.company_title, "field 'company'");
    view = finder.findRequiredView(source, R.id.row_background, "field 'contactType'");
    target.contactType = finder.castView(view, R.id.row_background, "field 'contactType'");
    // The delete button view fills the mainLayout field and is also the delete click target, so it
    // is stored on the unbinder for listener removal.
    view = finder.findRequiredView(source, R.id.delete_btn, "field 'mainLayout' and method 'deleteContact'");
    target.mainLayout = finder.castView(view, R.id.delete_btn, "field 'mainLayout'");
    unbinder.deleteBtnView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap cannot delete twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteContact();
      }
    });
    view = finder.findRequiredView(source, R.id.need_delete, "field 'needDelete'");
    target.needDelete = finder.castView(view, R.id.need_delete, "field 'needDelete'");
    view = finder.findRequiredView(source, R.id.type_img, "field 'typeImg'");
    target.typeImg = finder.castView(view, R.id.type_img, "field 'typeImg'");
    // The call button has no holder field, so the unbinder is the only holder of this view
    // reference.
    view = finder.findRequiredView(source, R.id.call_btn, "method 'startCalling'");
    unbinder.callBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startCalling();
      }
    });
    // The drawables are resolved against the row context's theme so that theme-dependent
    // attributes apply.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.contactsImg = Utils.getDrawable(res, theme, R.drawable.contact_color_ico);
    target.leadImg = Utils.getDrawable(res, theme, R.drawable.lead_color_ico);
    return unbinder;
  }

  /**
   * Acts as a factory hook so a subclass can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ContactsAdapter.ViewHolder> implements Unbinder {
    private T target;

    View deleteBtnView;

    View callBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing the target afterwards makes a second unbind call throw instead of touching views
      // again.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    /**
     * Nulls the view fields and detaches both click listeners. The two drawable fields are not
     * cleared here.
     */
    protected void unbind(T target) {
      target.name = null;
      target.title = null;
      target.company = null;
      target.contactType = null;
      deleteBtnView.setOnClickListener(null);
      target.mainLayout = null;
      target.needDelete = null;
      target.typeImg = null;
      callBtnView.setOnClickListener(null);
    }
  }
}
