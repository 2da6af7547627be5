/*
 * Creates SyncContactsPresenter instances for Dagger's Factory interface. It keeps the model and
 * context providers it is given, and on every get() takes one value from each for the presenter's
 * constructor, so each call produces a new presenter.
 */
package com.norsarel.salescontacts.presenters;

import android.content.Context;

import com.norsarel.salescontacts.mvp.models.SyncContactsModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncContactsPresenter_Factory implements Factory<SyncContactsPresenter> {
  private final Provider<SyncContactsModel> modelProvider;
  private final Provider<Context> contextProvider;

  public SyncContactsPresenter_Factory(
      Provider<SyncContactsModel> modelProvider, Provider<Context> contextProvider) {
    // These assert checks run only when assertions are enabled.
    assert modelProvider != null;
    this.modelProvider = modelProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SyncContactsPresenter get() {
    return new SyncContactsPresenter(modelProvider.get(), contextProvider.get());
  }

  public static Factory<SyncContactsPresenter> create(
      Provider<SyncContactsModel> modelProvider, Provider<Context> contextProvider) {
    return new SyncContactsPresenter_Factory(modelProvider, contextProvider);
  }
}
