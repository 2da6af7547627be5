/*
 * Fills ContactMyActivity's mPresenter with a ContactPresenter taken from the given Provider,
 * after first letting the supertype injector handle inherited members. The field is assigned
 * directly, so it must stay visible to this package. Calling injectMembers again replaces the
 * presenter with whatever the provider returns then.
 */
package com.norsarel.salescontacts.ui;

import com.norsarel.salescontacts.presenters.ContactPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactMyActivity_MembersInjector implements MembersInjector<ContactMyActivity> {
  private final MembersInjector<ContactMyActivity> supertypeInjector;
  private final Provider<ContactPresenter> mPresenterProvider;

  public ContactMyActivity_MembersInjector(
      MembersInjector<ContactMyActivity> supertypeInjector, Provider<ContactPresenter> mPresenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(ContactMyActivity instance) {
    if (instance == null) {
      // Null fails here with an explicit message.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<ContactMyActivity> create(
      MembersInjector<ContactMyActivity> supertypeInjector, Provider<ContactPresenter> mPresenterProvider) {
    return new ContactMyActivity_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
