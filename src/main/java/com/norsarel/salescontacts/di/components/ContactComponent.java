/*
 * Dagger component over ContactModule. It exposes a singleton-scoped ContactPresenter and injects
 * ContactMyActivity. DaggerContactComponent implements it.
 */
package com.norsarel.salescontacts.di.components;

import com.norsarel.salescontacts.di.modules.ContactModule;
import com.norsarel.salescontacts.presenters.ContactPresenter;
import com.norsarel.salescontacts.ui.ContactMyActivity;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ContactModule.class})
public interface ContactComponent {
    ContactPresenter providePresenter();

    void inject(ContactMyActivity act);
}
