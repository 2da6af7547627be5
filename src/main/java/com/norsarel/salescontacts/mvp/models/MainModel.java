package com.norsarel.salescontacts.mvp.models;

import android.content.Context;
import android.content.SharedPreferences;

public class MainModel {

    private Context mContext;

    public MainModel(Context mContext) {
        this.mContext = mContext;
    }

    public void savePreferences(boolean result){
        SharedPreferences pref = mContext.getSharedPreferences("mobileCRM_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("is_first_start", result);
        editor.commit();
    }

    public void savePreferencesUserAgree(boolean result){
        SharedPreferences pref = mContext.getSharedPreferences("mobileCRM_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("user_agree", result);
        editor.commit();
    }

}
