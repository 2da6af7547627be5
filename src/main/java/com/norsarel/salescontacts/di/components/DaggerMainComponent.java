/*
 * Supplies MainPresenter to MainActivity and to direct callers. Use it as
 * builder().mainModule(module).build(), then call inject or provideMainPresenter. initialize wraps
 * the module's presenter factory in a ScopedProvider and hands that provider to the activity's
 * members injector, so both entry points read the one cached presenter.
 */
package com.norsarel.salescontacts.di.components;

import com.norsarel.salescontacts.di.modules.MainModule;
import com.norsarel.salescontacts.di.modules.MainModule_ProvideMainPresenterFactory;
import com.norsarel.salescontacts.presenters.MainPresenter;
import com.norsarel.salescontacts.ui.MainActivity;
import com.norsarel.salescontacts.ui.MainActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Built only through builder() with a MainModule, which has no default, so there is no create()
 * shortcut.
 */
public final class DaggerMainComponent implements MainComponent {
  private Provider<MainPresenter> provideMainPresenterProvider;
  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private DaggerMainComponent(Builder builder) {
    // Checked only when assertions are enabled; build() has already refused a missing module.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Scoped: one MainPresenter per component instance, shared by provideMainPresenter and
    // inject.
    this.provideMainPresenterProvider =
        ScopedProvider.create(
            MainModule_ProvideMainPresenterFactory.create(builder.mainModule));

    // The noOp supertype injector adds nothing, so injecting a MainActivity sets only its
    // mPresenter.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(
            MembersInjectors.<MainActivity>noOp(), provideMainPresenterProvider);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  @Override
  public MainPresenter provideMainPresenter() {
    return provideMainPresenterProvider.get();
  }

  public static final class Builder {
    private MainModule mainModule;

    private Builder() {}

    /**
     * Fails when mainModule was never called, instead of creating a component whose factory would
     * have no module.
     */
    public MainComponent build() {
      if (mainModule == null) {
        throw new IllegalStateException("mainModule must be set");
      }
      return new DaggerMainComponent(this);
    }

    /**
     * Null is refused at once; calling this again replaces the earlier module.
     */
    public Builder mainModule(MainModule mainModule) {
      if (mainModule == null) {
        throw new NullPointerException("mainModule");
      }
      this.mainModule = mainModule;
      return this;
    }
  }
}
