/*
 * Dagger component over ContactsModule. It exposes a singleton-scoped ContactsPresenter and
 * injects ContactsFragment. DaggerContactsComponent implements it.
 */
package com.norsarel.salescontacts.di.components;

import com.norsarel.salescontacts.di.modules.ContactsModule;
import com.norsarel.salescontacts.presenters.ContactsPresenter;
import com.norsarel.salescontacts.ui.fragments.ContactsFragment;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ContactsModule.class})
public interface ContactsComponent {

    ContactsPresenter provideContactsPresenter();

    void inject(ContactsFragment c);
}
