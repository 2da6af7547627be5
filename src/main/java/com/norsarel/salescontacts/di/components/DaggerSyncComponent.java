/*
 * Implements SyncComponent. A Builder must be given a SyncModule, and the constructor wires scoped
 * providers for the sync model and presenter from it. Each provider caches its first result, so
 * one component instance returns the same SyncModel and SyncPresenter on every call. inject gives
 * ImportActivity to a members injector built on the presenter provider, so the activity gets the
 * same presenter that providePresenter returns.
 */
package com.norsarel.salescontacts.di.components;

import com.norsarel.salescontacts.di.modules.SyncModule;
import com.norsarel.salescontacts.di.modules.SyncModule_ProvideModelFactory;
import com.norsarel.salescontacts.di.modules.SyncModule_ProvidePresenterFactory;
import com.norsarel.salescontacts.mvp.models.SyncModel;
import com.norsarel.salescontacts.presenters.SyncPresenter;
import com.norsarel.salescontacts.ui.ImportActivity;
import com.norsarel.salescontacts.ui.ImportActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerSyncComponent implements SyncComponent {
  private Provider<SyncModel> provideModelProvider;
  private Provider<SyncPresenter> providePresenterProvider;
  private MembersInjector<ImportActivity> importActivityMembersInjector;

  private DaggerSyncComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The model and presenter providers are cached independently, each building its object through
    // the module's factory on first use.
    this.provideModelProvider =
        ScopedProvider.create(
            SyncModule_ProvideModelFactory.create(builder.syncModule));

    this.providePresenterProvider =
        ScopedProvider.create(
            SyncModule_ProvidePresenterFactory.create(builder.syncModule));

    this.importActivityMembersInjector =
        ImportActivity_MembersInjector.create(
            MembersInjectors.<ImportActivity>noOp(), providePresenterProvider);
  }

  @Override
  public SyncModel provideModel() {
    return provideModelProvider.get();
  }

  @Override
  public SyncPresenter providePresenter() {
    return providePresenterProvider.get();
  }

  @Override
  public void inject(ImportActivity act) {
    importActivityMembersInjector.injectMembers(act);
  }

  public static final class Builder {
    private SyncModule syncModule;

    private Builder() {}

    public SyncComponent build() {
      // No default SyncModule exists here, so build throws unless syncModule(...) was called.
      if (syncModule == null) {
        throw new IllegalStateException("syncModule must be set");
      }
      return new DaggerSyncComponent(this);
    }

    public Builder syncModule(SyncModule syncModule) {
      // A null module is rejected at once.
      if (syncModule == null) {
        throw new NullPointerException("syncModule");
      }
      this.syncModule = syncModule;
      return this;
    }
  }
}
