/*
 * Implements PicContactsComponent. A Builder must be given a PickContactsModule, and the
 * constructor wires one ScopedProvider for the presenter from it. providePicPresenter and inject
 * both draw on that provider, so within one component instance the fragment and any direct caller
 * share a single PickContactsPresenter. This component has no create() shortcut, because the
 * module is required.
 */
package com.norsarel.salescontacts.di.components;

import com.norsarel.salescontacts.di.modules.PickContactsModule;
import com.norsarel.salescontacts.di.modules.PickContactsModule_ProvidePresenterFactory;
import com.norsarel.salescontacts.presenters.PickContactsPresenter;
import com.norsarel.salescontacts.ui.fragments.PickContactsFragment;
import com.norsarel.salescontacts.ui.fragments.PickContactsFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerPicContactsComponent implements PicContactsComponent {
  private Provider<PickContactsPresenter> providePresenterProvider;
  private MembersInjector<PickContactsFragment> pickContactsFragmentMembersInjector;

  private DaggerPicContactsComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The first get builds the presenter through the module's factory, and every later get returns
    // that same object.
    this.providePresenterProvider =
        ScopedProvider.create(
            PickContactsModule_ProvidePresenterFactory.create(builder.pickContactsModule));

    this.pickContactsFragmentMembersInjector =
        PickContactsFragment_MembersInjector.create(
            MembersInjectors.<PickContactsFragment>noOp(), providePresenterProvider);
  }

  @Override
  public PickContactsPresenter providePicPresenter() {
    return providePresenterProvider.get();
  }

  @Override
  public void inject(PickContactsFragment f) {
    pickContactsFragmentMembersInjector.injectMembers(f);
  }

  public static final class Builder {
    private PickContactsModule pickContactsModule;

    private Builder() {}

    public PicContactsComponent build() {
      // Without a module, build throws IllegalStateException, so pickContactsModule(...) must be
      // called first.
      if (pickContactsModule == null) {
        throw new IllegalStateException("pickContactsModule must be set");
      }
      return new DaggerPicContactsComponent(this);
    }

    public Builder pickContactsModule(PickContactsModule pickContactsModule) {
      // A null argument throws NullPointerException at once.
      if (pickContactsModule == null) {
        throw new NullPointerException("pickContactsModule");
      }
      this.pickContactsModule = pickContactsModule;
      return this;
    }
  }
}
