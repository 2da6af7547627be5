/*
 * Dagger factory that builds a new AgreementPresenter on each get(), taking a model and a Context
 * from its providers each time.
 */
package com.norsarel.salescontacts.presenters;

import android.content.Context;

import com.norsarel.salescontacts.mvp.models.AgreementModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AgreementPresenter_Factory implements Factory<AgreementPresenter> {
  private final Provider<AgreementModel> modelProvider;
  private final Provider<Context> contextProvider;

  public AgreementPresenter_Factory(
      Provider<AgreementModel> modelProvider, Provider<Context> contextProvider) {
    // These non-null checks run only when Java assertions are enabled.
    assert modelProvider != null;
    this.modelProvider = modelProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public AgreementPresenter get() {
    // No instance is cached, so each call gives a separate presenter and calls both providers
    // again.
    return
        new AgreementPresenter(modelProvider.get(), contextProvider.get());
  }

  /**
   * Static shortcut for the constructor.
   */
  public static Factory<AgreementPresenter> create(
      Provider<AgreementModel> modelProvider, Provider<Context> contextProvider) {
    return new AgreementPresenter_Factory(modelProvider, contextProvider);
  }
}
