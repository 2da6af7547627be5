/*
 * Adapts PickContactsModule.providePresenter to Dagger's Factory interface. Every get is a fresh
 * call to the module, and a null result is refused with a NullPointerException.
 */
package com.norsarel.salescontacts.di.modules;

import com.norsarel.salescontacts.presenters.PickContactsPresenter;

import dagger.internal.Factory;

public final class PickContactsModule_ProvidePresenterFactory implements Factory<PickContactsPresenter> {
  private final PickContactsModule module;

  public PickContactsModule_ProvidePresenterFactory(PickContactsModule module) {
    // Enforced only when assertions are on; create does no check of its own.
    assert module != null;
    this.module = module;
  }

  @Override
  public PickContactsPresenter get() {
    PickContactsPresenter provided = module.providePresenter();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PickContactsPresenter> create(PickContactsModule module) {
    return new PickContactsModule_ProvidePresenterFactory(module);
  }
}
