/*
 * Supplies ContactPresenter objects for injection by delegating each get to
 * ContactModule.providePresenter, without holding on to any result.
 */
package com.norsarel.salescontacts.di.modules;

import com.norsarel.salescontacts.presenters.ContactPresenter;

import dagger.internal.Factory;

public final class ContactModule_ProvidePresenterFactory implements Factory<ContactPresenter> {
  private final ContactModule module;

  public ContactModule_ProvidePresenterFactory(ContactModule module) {
    // The assert runs only with assertions enabled, so a null module would otherwise surface as a
    // NullPointerException on the first get.
    assert module != null;
    this.module = module;
  }

  @Override
  public ContactPresenter get() {
    ContactPresenter provided = module.providePresenter();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ContactPresenter> create(ContactModule module) {
    return new ContactModule_ProvidePresenterFactory(module);
  }
}
