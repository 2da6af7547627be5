/*
 * Declares a singleton-scoped component built from PickContactsModule that injects
 * PickContactsFragment and also hands the pick-contacts presenter straight to callers.
 */
package com.norsarel.salescontacts.di.components;

import com.norsarel.salescontacts.di.modules.PickContactsModule;
import com.norsarel.salescontacts.presenters.PickContactsPresenter;
import com.norsarel.salescontacts.ui.fragments.PickContactsFragment;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = PickContactsModule.class)
public interface PicContactsComponent {
  void inject(PickContactsFragment pickContactsFragment);

  PickContactsPresenter providePicPresenter();
}
