/*
 * Declares a singleton-scoped component over MainModule that injects MainActivity and exposes its
 * MainPresenter for direct lookup.
 */
package com.norsarel.salescontacts.di.components;

import com.norsarel.salescontacts.di.modules.MainModule;
import com.norsarel.salescontacts.presenters.MainPresenter;
import com.norsarel.salescontacts.ui.MainActivity;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = MainModule.class)
public interface MainComponent {
    void inject(MainActivity mainActivity);

    MainPresenter provideMainPresenter();
}
