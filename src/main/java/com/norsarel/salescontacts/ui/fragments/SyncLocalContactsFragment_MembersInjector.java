/*
 * Fills the presenter field of a SyncLocalContactsFragment with a SyncContactsPresenter.
 * injectMembers rejects a null fragment, passes it to the supertype injector for the inherited
 * members, then assigns mPresenter from a fresh get() on the provider. create and the constructor
 * just keep both collaborators; their null asserts run only with Java assertions enabled.
 */
package com.norsarel.salescontacts.ui.fragments;

import com.norsarel.salescontacts.presenters.SyncContactsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SyncLocalContactsFragment_MembersInjector implements MembersInjector<SyncLocalContactsFragment> {
  private final MembersInjector<SyncLocalContactsFragment> supertypeInjector;
  private final Provider<SyncContactsPresenter> mPresenterProvider;

  public SyncLocalContactsFragment_MembersInjector(
      MembersInjector<SyncLocalContactsFragment> supertypeInjector, Provider<SyncContactsPresenter> mPresenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(SyncLocalContactsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members come first; the presenter field is set only after the supertype injector
    // returns without throwing.
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<SyncLocalContactsFragment> create(
      MembersInjector<SyncLocalContactsFragment> supertypeInjector, Provider<SyncContactsPresenter> mPresenterProvider) {
    return new SyncLocalContactsFragment_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
