/*
 * Turns AgreementModule.providePresenter into a Factory. Each get calls the module again and
 * returns its result, and create is just a shortcut for the constructor.
 */
package com.norsarel.salescontacts.di.modules;

import com.norsarel.salescontacts.presenters.AgreementPresenter;

import dagger.internal.Factory;

public final class AgreementModule_ProvidePresenterFactory implements Factory<AgreementPresenter> {
  private final AgreementModule module;

  public AgreementModule_ProvidePresenterFactory(AgreementModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AgreementPresenter get() {
    AgreementPresenter provided = module.providePresenter();
    // Null is rejected here rather than handed on to the caller of get.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AgreementPresenter> create(AgreementModule module) {
    return new AgreementModule_ProvidePresenterFactory(module);
  }
}
