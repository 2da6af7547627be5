/*
 * Sets AgreementActivity's mPresenter from a Provider. injectMembers runs the supertype injector
 * first and then assigns the provider's presenter, so anything injected for supertypes is in place
 * before mPresenter. Whether activities share one presenter depends on the provider given to
 * create.
 */
package com.norsarel.salescontacts.ui;

import com.norsarel.salescontacts.presenters.AgreementPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AgreementActivity_MembersInjector implements MembersInjector<AgreementActivity> {
  private final MembersInjector<AgreementActivity> supertypeInjector;
  private final Provider<AgreementPresenter> mPresenterProvider;

  public AgreementActivity_MembersInjector(
      MembersInjector<AgreementActivity> supertypeInjector, Provider<AgreementPresenter> mPresenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(AgreementActivity instance) {
    // A null activity is rejected before any injector runs, so nothing is partly injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<AgreementActivity> create(
      MembersInjector<AgreementActivity> supertypeInjector, Provider<AgreementPresenter> mPresenterProvider) {
    return new AgreementActivity_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
