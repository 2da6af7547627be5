/*
 * Wires one presenter from SyncContactsModule into the local-contacts sync fragment. A caller gets
 * a Builder, sets the module, and calls build(). The constructor's initialize step then creates a
 * scoped presenter provider and a members injector that holds a reference to that provider.
 * providePresenter() and inject() both draw from the same provider, so within one component the
 * fragment and direct callers share a single presenter instance.
 */
package com.norsarel.salescontacts.di.components;

import com.norsarel.salescontacts.di.modules.SyncContactsModule;
import com.norsarel.salescontacts.di.modules.SyncContactsModule_ProvidePresenterFactory;
import com.norsarel.salescontacts.presenters.SyncContactsPresenter;
import com.norsarel.salescontacts.ui.fragments.SyncLocalContactsFragment;
import com.norsarel.salescontacts.ui.fragments.SyncLocalContactsFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerSyncContactsComponent implements SyncContactsComponent {
  /**
   * Wrapped in ScopedProvider so the module's factory runs at most once per component; later get()
   * calls return the cached presenter.
   */
  private Provider<SyncContactsPresenter> providePresenterProvider;

  private MembersInjector<SyncLocalContactsFragment> syncLocalContactsFragmentMembersInjector;

  private DaggerSyncContactsComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Must be assigned before the injector below is created, because the injector captures this
    // provider reference.
    this.providePresenterProvider =
        ScopedProvider.create(
            SyncContactsModule_ProvidePresenterFactory.create(builder.syncContactsModule));

    // The no-op supertype injector means only the fragment's own injectable members are filled,
    // none from a superclass.
    this.syncLocalContactsFragmentMembersInjector =
        SyncLocalContactsFragment_MembersInjector.create(
            MembersInjectors.<SyncLocalContactsFragment>noOp(), providePresenterProvider);
  }

  @Override
  public SyncContactsPresenter providePresenter() {
    return providePresenterProvider.get();
  }

  @Override
  public void inject(SyncLocalContactsFragment fragment) {
    syncLocalContactsFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private SyncContactsModule syncContactsModule;

    private Builder() {}

    /**
     * Throws IllegalStateException when no module was set, since the presenter factory cannot run
     * without one.
     */
    public SyncContactsComponent build() {
      if (syncContactsModule == null) {
        throw new IllegalStateException("syncContactsModule must be set");
      }
      return new DaggerSyncContactsComponent(this);
    }

    /**
     * Rejects null at once, so build() only ever sees a module that was really supplied.
     */
    public Builder syncContactsModule(SyncContactsModule syncContactsModule) {
      if (syncContactsModule == null) {
        throw new NullPointerException("syncContactsModule");
      }
      this.syncContactsModule = syncContactsModule;
      return this;
    }
  }
}
