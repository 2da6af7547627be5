/*
 * Supplies ContactsPresenter objects on demand: get calls ContactsModule.provideContactsPresenter
 * each time and checks the result before returning it.
 */
package com.norsarel.salescontacts.di.modules;

import com.norsarel.salescontacts.presenters.ContactsPresenter;

import dagger.internal.Factory;

public final class ContactsModule_ProvideContactsPresenterFactory implements Factory<ContactsPresenter> {
  private final ContactsModule module;

  public ContactsModule_ProvideContactsPresenterFactory(ContactsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ContactsPresenter get() {
    ContactsPresenter provided = module.provideContactsPresenter();
    // Null breaks the provides method's non-null contract, so it fails here with a message instead
    // of later at the point of use.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ContactsPresenter> create(ContactsModule module) {
    return new ContactsModule_ProvideContactsPresenterFactory(module);
  }
}
