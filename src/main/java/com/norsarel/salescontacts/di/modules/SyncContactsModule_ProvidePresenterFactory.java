/*
 * Gives SyncContactsPresenter objects to whatever holds this factory. It calls
 * SyncContactsModule.providePresenter once per get and keeps nothing between calls, so each call
 * reaches the module's code again.
 */
package com.norsarel.salescontacts.di.modules;

import com.norsarel.salescontacts.presenters.SyncContactsPresenter;

import dagger.internal.Factory;

public final class SyncContactsModule_ProvidePresenterFactory implements Factory<SyncContactsPresenter> {
  private final SyncContactsModule module;

  public SyncContactsModule_ProvidePresenterFactory(SyncContactsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SyncContactsPresenter get() {
    SyncContactsPresenter provided = module.providePresenter();
    // Fails fast so that null is never returned to the caller of get.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SyncContactsPresenter> create(SyncContactsModule module) {
    return new SyncContactsModule_ProvidePresenterFactory(module);
  }
}
