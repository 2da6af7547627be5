/*
 * Injects ImportActivity, whose mPresenter is a SyncPresenter. The supertype injector runs first,
 * then the field receives one get from the provider per call. A null instance throws before either
 * step.
 */
package com.norsarel.salescontacts.ui;

import com.norsarel.salescontacts.presenters.SyncPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImportActivity_MembersInjector implements MembersInjector<ImportActivity> {
  private final MembersInjector<ImportActivity> supertypeInjector;
  private final Provider<SyncPresenter> mPresenterProvider;

  public ImportActivity_MembersInjector(
      MembersInjector<ImportActivity> supertypeInjector, Provider<SyncPresenter> mPresenterProvider) {
    // Both asserts hold only when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(ImportActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype injection comes first, so the presenter assignment is the last step of each
    // injection.
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<ImportActivity> create(
      MembersInjector<ImportActivity> supertypeInjector, Provider<SyncPresenter> mPresenterProvider) {
    return new ImportActivity_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
