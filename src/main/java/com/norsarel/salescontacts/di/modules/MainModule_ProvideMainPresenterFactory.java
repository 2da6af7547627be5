/*
 * Supplies MainPresenter by calling MainModule.provideMainPresenter on each get.
 * DaggerMainComponent wraps it in a ScopedProvider, so there the module is asked only once per
 * component.
 */
package com.norsarel.salescontacts.di.modules;

import com.norsarel.salescontacts.presenters.MainPresenter;

import dagger.internal.Factory;

public final class MainModule_ProvideMainPresenterFactory implements Factory<MainPresenter> {
  private final MainModule module;

  public MainModule_ProvideMainPresenterFactory(MainModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MainPresenter get() {
    MainPresenter provided = module.provideMainPresenter();
    // Null from the module is turned into an exception.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MainPresenter> create(MainModule module) {
    return new MainModule_ProvideMainPresenterFactory(module);
  }
}
