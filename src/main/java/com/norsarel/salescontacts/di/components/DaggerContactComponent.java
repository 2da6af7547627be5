/*
 * Implements ContactComponent. The Builder takes an optional ContactModule and falls back to a new
 * one, so create() works with no arguments. The presenter provider is wrapped in ScopedProvider,
 * so one component instance always yields the same ContactPresenter. inject passes
 * ContactMyActivity to a members injector built on that provider, so the activity receives the
 * instance providePresenter returns.
 */
package com.norsarel.salescontacts.di.components;

import com.norsarel.salescontacts.di.modules.ContactModule;
import com.norsarel.salescontacts.di.modules.ContactModule_ProvidePresenterFactory;
import com.norsarel.salescontacts.presenters.ContactPresenter;
import com.norsarel.salescontacts.ui.ContactMyActivity;
import com.norsarel.salescontacts.ui.ContactMyActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerContactComponent implements ContactComponent {
  private Provider<ContactPresenter> providePresenterProvider;
  private MembersInjector<ContactMyActivity> contactMyActivityMembersInjector;

  private DaggerContactComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shortcut for builder().build() with the default module.
   */
  public static ContactComponent create() {
    return builder().build();
  }

  private void initialize(final Builder builder) {

    // The first get builds the presenter through the module's factory, and later gets return that
    // cached instance.
    this.providePresenterProvider =
        ScopedProvider.create(
            ContactModule_ProvidePresenterFactory.create(builder.contactModule));

    this.contactMyActivityMembersInjector =
        ContactMyActivity_MembersInjector.create(
            MembersInjectors.<ContactMyActivity>noOp(), providePresenterProvider);
  }

  @Override
  public ContactPresenter providePresenter() {
    return providePresenterProvider.get();
  }

  @Override
  public void inject(ContactMyActivity act) {
    contactMyActivityMembersInjector.injectMembers(act);
  }

  public static final class Builder {
    private ContactModule contactModule;

    private Builder() {}

    public ContactComponent build() {
      if (contactModule == null) {
        // A module that was not supplied is replaced by a new ContactModule rather than raising an
        // error.
        this.contactModule = new ContactModule();
      }
      return new DaggerContactComponent(this);
    }

    public Builder contactModule(ContactModule contactModule) {
      if (contactModule == null) {
        // A null module fails here instead of silently falling back to the default.
        throw new NullPointerException("contactModule");
      }
      this.contactModule = contactModule;
      return this;
    }
  }
}
