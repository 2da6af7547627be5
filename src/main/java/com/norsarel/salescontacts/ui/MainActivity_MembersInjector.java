/*
 * Sets MainActivity's mPresenter during DaggerMainComponent.inject, which passes a noOp supertype
 * injector and a ScopedProvider, so the activity receives the component's single cached
 * MainPresenter. Each injectMembers call runs the supertype step, then makes one provider get.
 */
package com.norsarel.salescontacts.ui;

import com.norsarel.salescontacts.presenters.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final MembersInjector<MainActivity> supertypeInjector;
  private final Provider<MainPresenter> mPresenterProvider;

  public MainActivity_MembersInjector(
      MembersInjector<MainActivity> supertypeInjector, Provider<MainPresenter> mPresenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // A second injection assigns the same cached presenter again.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<MainActivity> create(
      MembersInjector<MainActivity> supertypeInjector, Provider<MainPresenter> mPresenterProvider) {
    return new MainActivity_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
