/*
 * Writes the two start-up flags that MainPresenter.onStartApp reads into the app's private
 * preferences file.
 */
package com.norsarel.salescontacts.mvp.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.norsarel.salescontacts.helpers.VariablesHelper;

public class MainModel {

    private Context mContext;

    public MainModel(Context mContext) {
        this.mContext = mContext;
    }

    public void savePreferences(boolean result){
        SharedPreferences pref = mContext.getSharedPreferences(VariablesHelper.APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(VariablesHelper.PREF_IS_FIRST_START, result);
        // commit() writes synchronously on the calling thread, and its success result is not
        // checked.
        editor.commit();
    }

    public void savePreferencesUserAgree(boolean result){
        SharedPreferences pref = mContext.getSharedPreferences(VariablesHelper.APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // AgreementPresenter.savePreferences writes this same key.
        editor.putBoolean(VariablesHelper.PREF_USER_AGREE, result);
        editor.commit();
    }

}
