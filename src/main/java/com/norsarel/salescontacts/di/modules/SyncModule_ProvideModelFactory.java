/*
 * Supplies SyncModel values by delegating each get to SyncModule.provideModel, with no caching of
 * its own, so each call reaches the module again.
 */
package com.norsarel.salescontacts.di.modules;

import com.norsarel.salescontacts.mvp.models.SyncModel;

import dagger.internal.Factory;

public final class SyncModule_ProvideModelFactory implements Factory<SyncModel> {
  private final SyncModule module;

  public SyncModule_ProvideModelFactory(SyncModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SyncModel get() {
    SyncModel provided = module.provideModel();
    // A null model is rejected with an exception rather than returned.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Equivalent to calling the constructor.
   */
  public static Factory<SyncModel> create(SyncModule module) {
    return new SyncModule_ProvideModelFactory(module);
  }
}
