/*
 * Declares a singleton-scoped component over SyncContactsModule. Its generated builder requires
 * the module; the component then injects SyncLocalContactsFragment and returns the same scoped
 * presenter.
 */
package com.norsarel.salescontacts.di.components;

import com.norsarel.salescontacts.di.modules.SyncContactsModule;
import com.norsarel.salescontacts.presenters.SyncContactsPresenter;
import com.norsarel.salescontacts.ui.fragments.SyncLocalContactsFragment;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = SyncContactsModule.class)
public interface SyncContactsComponent {
  void inject(SyncLocalContactsFragment syncLocalContactsFragment);

  SyncContactsPresenter providePresenter();
}
