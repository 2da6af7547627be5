/*
 * Supplies the sync-contacts model and presenter; DaggerSyncContactsComponent reaches
 * providePresenter through its generated factory. Only the presenter receives the stored Context.
 */
package com.norsarel.salescontacts.di.modules;

import android.content.Context;

import com.norsarel.salescontacts.mvp.models.SyncContactsModel;
import com.norsarel.salescontacts.presenters.SyncContactsPresenter;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class SyncContactsModule {
  private Context mContext;

  public SyncContactsModule(Context context) {
    mContext = context;
  }

  @Provides
  @Singleton
  SyncContactsModel provideModel() {
    return new SyncContactsModel();
  }

  @Provides
  @Singleton
  SyncContactsPresenter providePresenter() {
    // The presenter gets a model from provideModel() called directly, plus the module's Context.
    return new SyncContactsPresenter(provideModel(), mContext);
  }
}
