/*
 * Dagger factory that builds a new ContactsPresenter on each get(), with a model taken from the
 * provider each time.
 */
package com.norsarel.salescontacts.presenters;

import com.norsarel.salescontacts.mvp.models.ContactsModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactsPresenter_Factory implements Factory<ContactsPresenter> {
  private final Provider<ContactsModel> mModelProvider;

  public ContactsPresenter_Factory(Provider<ContactsModel> mModelProvider) {
    // Checked only when Java assertions are enabled.
    assert mModelProvider != null;
    this.mModelProvider = mModelProvider;
  }

  @Override
  public ContactsPresenter get() {
    // Nothing is cached, so every call gives a new presenter.
    return new ContactsPresenter(mModelProvider.get());
  }

  public static Factory<ContactsPresenter> create(Provider<ContactsModel> mModelProvider) {
    return new ContactsPresenter_Factory(mModelProvider);
  }
}
