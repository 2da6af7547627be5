/*
 * Dagger factory that builds a new MainPresenter on each get(), taking a model and a Context from
 * its providers.
 */
package com.norsarel.salescontacts.presenters;

import android.content.Context;

import com.norsarel.salescontacts.mvp.models.MainModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final Provider<MainModel> modelProvider;
  private final Provider<Context> mContextProvider;

  public MainPresenter_Factory(
      Provider<MainModel> modelProvider, Provider<Context> mContextProvider) {
    // The non-null checks run only when Java assertions are enabled.
    assert modelProvider != null;
    this.modelProvider = modelProvider;
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public MainPresenter get() {
    // No instance is kept, so both providers are called on every get().
    return new MainPresenter(modelProvider.get(), mContextProvider.get());
  }

  public static Factory<MainPresenter> create(
      Provider<MainModel> modelProvider, Provider<Context> mContextProvider) {
    return new MainPresenter_Factory(modelProvider, mContextProvider);
  }
}
