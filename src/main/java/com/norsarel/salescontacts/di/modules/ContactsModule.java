/*
 * Supplies the contacts model and the presenter that wraps it; neither one takes a Context, so the
 * module has no constructor state.
 */
package com.norsarel.salescontacts.di.modules;

import com.norsarel.salescontacts.mvp.models.ContactsModel;
import com.norsarel.salescontacts.presenters.ContactsPresenter;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ContactsModule {

    @Provides
    @Singleton
    ContactsModel provideContactsModel() {
        return new ContactsModel();
    }

    @Provides
    @Singleton
    ContactsPresenter provideContactsPresenter() {
        // The presenter receives its model by calling provideContactsModel() directly inside the
        // module.
        return new ContactsPresenter(provideContactsModel());
    }

}
