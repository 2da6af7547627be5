/*
 * Builds PickContactsPresenter instances for Dagger's Factory interface. The model and context
 * providers are kept from construction, and each get() asks both for a value and passes them,
 * model first, to the presenter's constructor, so every call yields a new presenter.
 */
package com.norsarel.salescontacts.presenters;

import android.content.Context;

import com.norsarel.salescontacts.mvp.models.PickContactsModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PickContactsPresenter_Factory implements Factory<PickContactsPresenter> {
  private final Provider<PickContactsModel> modelProvider;
  private final Provider<Context> contextProvider;

  public PickContactsPresenter_Factory(
      Provider<PickContactsModel> modelProvider, Provider<Context> contextProvider) {
    // These assert checks run only when the JVM has assertions enabled.
    assert modelProvider != null;
    this.modelProvider = modelProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public PickContactsPresenter get() {
    return new PickContactsPresenter(modelProvider.get(), contextProvider.get());
  }

  public static Factory<PickContactsPresenter> create(
      Provider<PickContactsModel> modelProvider, Provider<Context> contextProvider) {
    return new PickContactsPresenter_Factory(modelProvider, contextProvider);
  }
}
