/*
 * Dagger singleton-scoped component built from AgreementModule. It hands out the agreement model
 * and presenter and injects AgreementActivity. DaggerAgreementComponent implements it.
 */
package com.norsarel.salescontacts.di.components;

import com.norsarel.salescontacts.di.modules.AgreementModule;
import com.norsarel.salescontacts.mvp.models.AgreementModel;
import com.norsarel.salescontacts.presenters.AgreementPresenter;
import com.norsarel.salescontacts.ui.AgreementActivity;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = AgreementModule.class)
public interface AgreementComponent {

    AgreementModel provideModel();
    AgreementPresenter providePresenter();

    void inject(AgreementActivity act);

}
