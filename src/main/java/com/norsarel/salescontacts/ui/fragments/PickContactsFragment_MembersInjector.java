/*
 * Fills the presenter field of a PickContactsFragment. injectMembers rejects a null target, lets
 * the supertype injector fill the inherited members, then sets mPresenter from a new get() on the
 * presenter provider. The constructor and the static create factory only store the two
 * collaborators. Their asserts reject null only when Java assertions are enabled.
 */
package com.norsarel.salescontacts.ui.fragments;

import com.norsarel.salescontacts.presenters.PickContactsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PickContactsFragment_MembersInjector implements MembersInjector<PickContactsFragment> {
  private final MembersInjector<PickContactsFragment> supertypeInjector;
  private final Provider<PickContactsPresenter> mPresenterProvider;

  public PickContactsFragment_MembersInjector(
      MembersInjector<PickContactsFragment> supertypeInjector, Provider<PickContactsPresenter> mPresenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(PickContactsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype members are filled first, so the fragment's own presenter field is always
    // assigned last.
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<PickContactsFragment> create(
      MembersInjector<PickContactsFragment> supertypeInjector, Provider<PickContactsPresenter> mPresenterProvider) {
    return new PickContactsFragment_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
