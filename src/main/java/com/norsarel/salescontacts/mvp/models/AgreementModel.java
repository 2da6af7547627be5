/*
 * Loads the user agreement as one string from an app asset, whose file name is held in a string
 * resource, for AgreementPresenter to show.
 */
package com.norsarel.salescontacts.mvp.models;

import android.content.Context;

import com.norsarel.salescontacts.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AgreementModel {

    private Context mContext;

    public AgreementModel(Context mContext) {
        this.mContext = mContext;
    }

    public String getAgreementTxt(){
        BufferedReader textReader = null;
        String mTxt = "";
        try {
            // Reads line by line and appends "\n" after each line, so non-empty text always ends
            // with a newline and the asset's own line endings become "\n".
            textReader = new BufferedReader(new InputStreamReader(mContext.getAssets().open(mContext.getResources().getString(R.string.agreement_txt)))); String sLine; while ( null!=(sLine=textReader.readLine())) { mTxt += sLine+"\n"; }
        } catch (IOException e) {
            e.printStackTrace();
            // On a read failure any text already read is dropped and "" is returned.
            mTxt = "";
        } finally {
            if (textReader != null) {
                try {
                    textReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return mTxt;
    }

}
