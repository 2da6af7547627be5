/*
 * Supplies the pick-contacts model and presenter; only the presenter uses the stored Context, and
 * the model is built without one.
 */
package com.norsarel.salescontacts.di.modules;

import android.content.Context;

import com.norsarel.salescontacts.mvp.models.PickContactsModel;
import com.norsarel.salescontacts.presenters.PickContactsPresenter;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class PickContactsModule {
  private Context mContext;

  public PickContactsModule(Context context) {
    mContext = context;
  }

  @Provides
  @Singleton
  PickContactsModel provideModel() {
    return new PickContactsModel();
  }

  @Provides
  @Singleton
  PickContactsPresenter providePresenter() {
    // Combines a model from provideModel() with the Context captured in the constructor.
    return new PickContactsPresenter(provideModel(), mContext);
  }
}
