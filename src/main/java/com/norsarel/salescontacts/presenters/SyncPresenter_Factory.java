/*
 * Creates a new SyncPresenter on each get() from the single model provider it holds, for Dagger's
 * Factory interface. The null check is an assert, active only when assertions are enabled.
 */
package com.norsarel.salescontacts.presenters;

import com.norsarel.salescontacts.mvp.models.SyncModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncPresenter_Factory implements Factory<SyncPresenter> {
  private final Provider<SyncModel> mModelProvider;

  public SyncPresenter_Factory(Provider<SyncModel> mModelProvider) {
    assert mModelProvider != null;
    this.mModelProvider = mModelProvider;
  }

  @Override
  public SyncPresenter get() {
    return new SyncPresenter(mModelProvider.get());
  }

  public static Factory<SyncPresenter> create(Provider<SyncModel> mModelProvider) {
    return new SyncPresenter_Factory(mModelProvider);
  }
}
