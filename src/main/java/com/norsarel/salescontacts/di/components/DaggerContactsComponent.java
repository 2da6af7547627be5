/*
 * Implements ContactsComponent. The Builder takes an optional ContactsModule and creates one when
 * none is given, so create() needs no setup. The presenter provider is wrapped in ScopedProvider,
 * so each component instance hands out one shared ContactsPresenter. inject gives ContactsFragment
 * to a members injector built on the same provider, so the fragment and provideContactsPresenter
 * share that instance.
 */
package com.norsarel.salescontacts.di.components;

import com.norsarel.salescontacts.di.modules.ContactsModule;
import com.norsarel.salescontacts.di.modules.ContactsModule_ProvideContactsPresenterFactory;
import com.norsarel.salescontacts.presenters.ContactsPresenter;
import com.norsarel.salescontacts.ui.fragments.ContactsFragment;
import com.norsarel.salescontacts.ui.fragments.ContactsFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerContactsComponent implements ContactsComponent {
  private Provider<ContactsPresenter> provideContactsPresenterProvider;
  private MembersInjector<ContactsFragment> contactsFragmentMembersInjector;

  private DaggerContactsComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shortcut for builder().build(), which uses a new ContactsModule.
   */
  public static ContactsComponent create() {
    return builder().build();
  }

  private void initialize(final Builder builder) {

    // The cached scoped provider means a second fragment injected by the same component gets the
    // same presenter as the first.
    this.provideContactsPresenterProvider =
        ScopedProvider.create(
            ContactsModule_ProvideContactsPresenterFactory.create(builder.contactsModule));

    this.contactsFragmentMembersInjector =
        ContactsFragment_MembersInjector.create(
            MembersInjectors.<ContactsFragment>noOp(), provideContactsPresenterProvider);
  }

  @Override
  public ContactsPresenter provideContactsPresenter() {
    return provideContactsPresenterProvider.get();
  }

  @Override
  public void inject(ContactsFragment f) {
    contactsFragmentMembersInjector.injectMembers(f);
  }

  public static final class Builder {
    private ContactsModule contactsModule;

    private Builder() {}

    public ContactsComponent build() {
      if (contactsModule == null) {
        // A missing module is filled with a new ContactsModule, so build never fails for lack of
        // one.
        this.contactsModule = new ContactsModule();
      }
      return new DaggerContactsComponent(this);
    }

    public Builder contactsModule(ContactsModule contactsModule) {
      // An explicit null is rejected immediately rather than treated as "use the default".
      if (contactsModule == null) {
        throw new NullPointerException("contactsModule");
      }
      this.contactsModule = contactsModule;
      return this;
    }
  }
}
