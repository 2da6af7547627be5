/*
 * Supplies AgreementModel values by asking AgreementModule.provideModel on every get. Nothing is
 * cached here, so reuse depends on the module or on a scoped wrapper.
 */
package com.norsarel.salescontacts.di.modules;

import com.norsarel.salescontacts.mvp.models.AgreementModel;

import dagger.internal.Factory;

public final class AgreementModule_ProvideModelFactory implements Factory<AgreementModel> {
  private final AgreementModule module;

  public AgreementModule_ProvideModelFactory(AgreementModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AgreementModel get() {
    AgreementModel provided = module.provideModel();
    // A null from the module becomes an immediate exception, so callers never receive null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AgreementModel> create(AgreementModule module) {
    return new AgreementModule_ProvideModelFactory(module);
  }
}
