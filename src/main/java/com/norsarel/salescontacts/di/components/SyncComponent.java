/*
 * Declares a singleton-scoped component over SyncModule that injects ImportActivity and exposes
 * both the sync presenter and the sync model for direct lookup.
 */
package com.norsarel.salescontacts.di.components;

import com.norsarel.salescontacts.di.modules.SyncModule;
import com.norsarel.salescontacts.mvp.models.SyncModel;
import com.norsarel.salescontacts.presenters.SyncPresenter;
import com.norsarel.salescontacts.ui.ImportActivity;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = SyncModule.class)
public interface SyncComponent {
  void inject(ImportActivity importActivity);

  SyncPresenter providePresenter();

  SyncModel provideModel();
}
