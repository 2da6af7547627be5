/*
 * Supplies the sync model and the presenter that wraps it. Neither provider reads the
 * ImportActivity passed to the constructor.
 */
package com.norsarel.salescontacts.di.modules;

import com.norsarel.salescontacts.mvp.models.SyncModel;
import com.norsarel.salescontacts.presenters.SyncPresenter;
import com.norsarel.salescontacts.ui.ImportActivity;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class SyncModule {
  public SyncModule(ImportActivity importActivity) {
  }

  @Provides
  @Singleton
  public SyncModel provideModel() {
    return new SyncModel();
  }

  @Provides
  @Singleton
  public SyncPresenter providePresenter() {
    // The presenter is built from provideModel() called directly inside the module.
    return new SyncPresenter(provideModel());
  }
}
