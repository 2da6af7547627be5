/*
 * Implements AgreementComponent. A Builder must be given an AgreementModule, and the constructor
 * wires providers from that module once. The model and presenter providers are wrapped in
 * ScopedProvider, so one component instance returns the same model and the same presenter on every
 * call. inject hands the activity to a members injector built on that same presenter provider, so
 * the activity gets the instance providePresenter returns.
 */
package com.norsarel.salescontacts.di.components;

import com.norsarel.salescontacts.di.modules.AgreementModule;
import com.norsarel.salescontacts.di.modules.AgreementModule_ProvideModelFactory;
import com.norsarel.salescontacts.di.modules.AgreementModule_ProvidePresenterFactory;
import com.norsarel.salescontacts.mvp.models.AgreementModel;
import com.norsarel.salescontacts.presenters.AgreementPresenter;
import com.norsarel.salescontacts.ui.AgreementActivity;
import com.norsarel.salescontacts.ui.AgreementActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerAgreementComponent implements AgreementComponent {
  private Provider<AgreementModel> provideModelProvider;
  private Provider<AgreementPresenter> providePresenterProvider;
  private MembersInjector<AgreementActivity> agreementActivityMembersInjector;

  private DaggerAgreementComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // ScopedProvider calls the module's factory on the first get and returns that cached object on
    // every later get.
    this.provideModelProvider =
        ScopedProvider.create(
            AgreementModule_ProvideModelFactory.create(builder.agreementModule));

    this.providePresenterProvider =
        ScopedProvider.create(
            AgreementModule_ProvidePresenterFactory.create(builder.agreementModule));

    this.agreementActivityMembersInjector =
        AgreementActivity_MembersInjector.create(
            MembersInjectors.<AgreementActivity>noOp(), providePresenterProvider);
  }

  @Override
  public AgreementModel provideModel() {
    return provideModelProvider.get();
  }

  @Override
  public AgreementPresenter providePresenter() {
    return providePresenterProvider.get();
  }

  @Override
  public void inject(AgreementActivity act) {
    agreementActivityMembersInjector.injectMembers(act);
  }

  public static final class Builder {
    private AgreementModule agreementModule;

    private Builder() {}

    public AgreementComponent build() {
      // No default module is created here, so build throws unless agreementModule(...) was called
      // first.
      if (agreementModule == null) {
        throw new IllegalStateException("agreementModule must be set");
      }
      return new DaggerAgreementComponent(this);
    }

    public Builder agreementModule(AgreementModule agreementModule) {
      // A null module is rejected at once rather than when build runs.
      if (agreementModule == null) {
        throw new NullPointerException("agreementModule");
      }
      this.agreementModule = agreementModule;
      return this;
    }
  }
}
