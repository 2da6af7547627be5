/*
 * Supplies a singleton-scoped contact presenter that takes no constructor arguments, so the module
 * needs no Context.
 */
package com.norsarel.salescontacts.di.modules;

import com.norsarel.salescontacts.presenters.ContactPresenter;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ContactModule {

    @Provides
    @Singleton
    ContactPresenter providePresenter() {
        return new ContactPresenter();
    }
}
