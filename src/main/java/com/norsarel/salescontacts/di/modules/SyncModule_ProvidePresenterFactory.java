/*
 * Supplies SyncPresenter by calling SyncModule.providePresenter on every get and returning the
 * result unchanged.
 */
package com.norsarel.salescontacts.di.modules;

import com.norsarel.salescontacts.presenters.SyncPresenter;

import dagger.internal.Factory;

public final class SyncModule_ProvidePresenterFactory implements Factory<SyncPresenter> {
  private final SyncModule module;

  public SyncModule_ProvidePresenterFactory(SyncModule module) {
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public SyncPresenter get() {
    SyncPresenter provided = module.providePresenter();
    // Null is not a valid result here; it ends in a NullPointerException naming the rule.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SyncPresenter> create(SyncModule module) {
    return new SyncModule_ProvidePresenterFactory(module);
  }
}
