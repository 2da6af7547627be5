/*
 * Presents the agreement screen. setAgreement has the model read the agreement text and hands it
 * to the view, and savePreferences records the user's answer under PREF_USER_AGREE, which
 * MainPresenter.onStartApp reads to decide whether to show the agreement.
 */
package com.norsarel.salescontacts.presenters;

import android.content.Context;
import android.content.SharedPreferences;

import com.norsarel.salescontacts.helpers.VariablesHelper;
import com.norsarel.salescontacts.mvp.interfaces.AgreementView;
import com.norsarel.salescontacts.mvp.interfaces.Presenter;
import com.norsarel.salescontacts.mvp.models.AgreementModel;

import javax.inject.Inject;

public class AgreementPresenter implements Presenter<AgreementView> {

    private AgreementView view;
    private AgreementModel model;
    private Context mContext;

    @Inject
    public AgreementPresenter(AgreementModel model, Context mContext) {
        this.model = model;
        this.mContext = mContext;
    }

    @Override
    public void setmView(AgreementView mView) {
        this.view = mView;
    }

    /**
     * setmView must be called first, or view is null here.
     */
    public void setAgreement(){
        view.showAgreement(model.getAgreementTxt());
    }

    public void savePreferences(boolean result){
        SharedPreferences pref = mContext.getSharedPreferences(VariablesHelper.APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(VariablesHelper.PREF_USER_AGREE, result);
        // commit() writes synchronously, and MainModel.savePreferencesUserAgree writes the same
        // key.
        editor.commit();
    }
}
