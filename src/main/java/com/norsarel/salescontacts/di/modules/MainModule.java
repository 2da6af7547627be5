/*
 * Supplies the main screen's model and presenter, each constructed with the Context passed to the
 * module.
 */
package com.norsarel.salescontacts.di.modules;

import android.content.Context;

import com.norsarel.salescontacts.mvp.models.MainModel;
import com.norsarel.salescontacts.presenters.MainPresenter;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class MainModule {
  private final Context mContext;

  public MainModule(Context context) {
    this.mContext = context;
  }

  @Singleton
  @Provides
  public MainModel provideModel() {
    return new MainModel(mContext);
  }

  @Singleton
  @Provides
  public MainPresenter provideMainPresenter() {
    // The presenter is given a model from provideModel() plus the same Context the model was built
    // with.
    return new MainPresenter(provideModel(), mContext);
  }
}
