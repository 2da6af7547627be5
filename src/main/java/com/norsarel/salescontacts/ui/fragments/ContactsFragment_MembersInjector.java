/*
 * Sets ContactsFragment's mPresenter to a ContactsPresenter from the given Provider. injectMembers
 * rejects null, runs the supertype injector for inherited members, then makes one provider get and
 * stores the result directly in the field, which therefore must be reachable from this package.
 */
package com.norsarel.salescontacts.ui.fragments;

import com.norsarel.salescontacts.presenters.ContactsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactsFragment_MembersInjector implements MembersInjector<ContactsFragment> {
  private final MembersInjector<ContactsFragment> supertypeInjector;
  private final Provider<ContactsPresenter> mPresenterProvider;

  public ContactsFragment_MembersInjector(
      MembersInjector<ContactsFragment> supertypeInjector, Provider<ContactsPresenter> mPresenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(ContactsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Static counterpart of the constructor; both arguments must be non-null, which only the asserts
   * check.
   */
  public static MembersInjector<ContactsFragment> create(
      MembersInjector<ContactsFragment> supertypeInjector, Provider<ContactsPresenter> mPresenterProvider) {
    return new ContactsFragment_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
