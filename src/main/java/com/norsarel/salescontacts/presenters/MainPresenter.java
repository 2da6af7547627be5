/*
 * Chooses the app's start-up path from two stored flags. onStartApp sends the user to the
 * agreement screen until PREF_USER_AGREE is true, and otherwise to the permission request, and it
 * caches PREF_IS_FIRST_START for manageStartAfterAgreement. That method opens the contacts list,
 * shows the import screen once while the flag is false, and then starts Salesforce.
 */
package com.norsarel.salescontacts.presenters;

import android.content.Context;
import android.content.SharedPreferences;

import com.norsarel.salescontacts.helpers.VariablesHelper;
import com.norsarel.salescontacts.mvp.interfaces.MainView;
import com.norsarel.salescontacts.mvp.interfaces.Presenter;
import com.norsarel.salescontacts.mvp.models.MainModel;

import javax.inject.Inject;

public class MainPresenter implements Presenter<MainView> {

    private MainModel model;
    private MainView mView;
    private Context mContext;

    /**
     * Set only by onStartApp, and false until then, so calling manageStartAfterAgreement first
     * always shows the import screen.
     */
    private boolean mIsFirstStart;

    @Inject
    public MainPresenter(MainModel model, Context mContext) {
        this.model = model;
        this.mContext = mContext;
    }

    public void onStartApp(){
        boolean isUserAgree;
        SharedPreferences pref = mContext.getSharedPreferences(VariablesHelper.APP_PREFERENCES, Context.MODE_PRIVATE);
        // Both flags default to false when they are not yet stored.
        isUserAgree = pref.getBoolean(VariablesHelper.PREF_USER_AGREE, false);
        mIsFirstStart = pref.getBoolean(VariablesHelper.PREF_IS_FIRST_START, false);
        if (!isUserAgree){
            mView.startAgreementActivity();
        } else {
            mView.initPermissions();
        }
    }

    public void manageStartAfterAgreement(){
        mView.startContactsFragment();
        // Storing true after the import means later starts skip it, but the cached field itself is
        // not updated.
        if (!mIsFirstStart){
            mView.startImportActivity();
            savePreferences(true);
        }
        mView.startSalesforce();
    }

    public void savePreferences(boolean result){
        model.savePreferences(result);
    }

    public void savePreferencesUserAgree(boolean result){
        model.savePreferencesUserAgree(result);
    }

    @Override
    public void setmView(MainView mView) {
        this.mView = mView;
    }
}
