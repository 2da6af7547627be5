/*
 * Supplies the agreement model and presenter, both constructed around the Context given to the
 * module.
 */
package com.norsarel.salescontacts.di.modules;

import android.content.Context;

import com.norsarel.salescontacts.mvp.models.AgreementModel;
import com.norsarel.salescontacts.presenters.AgreementPresenter;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AgreementModule {
  /**
   * Kept for the module's lifetime and handed to both the model and the presenter.
   */
  final private Context mContext;

  public AgreementModule(Context context) {
    this.mContext = context;
  }

  @Provides
  @Singleton
  AgreementModel provideModel() {
    return new AgreementModel(mContext);
  }

  @Provides
  @Singleton
  AgreementPresenter providePresenter() {
    // The presenter gets its model by calling provideModel() directly within the module, together
    // with the same stored Context.
    return new AgreementPresenter(provideModel(), mContext);
  }
}
