/*
 * Fetches Salesforce contacts or leads for the sync screen and hands them to the view. Both fetch
 * methods take the application-wide SalesforceHelper and pass along the model's existing numbers.
 * Success goes to startPickActivity with the list and failure goes to showError. setmView must run
 * before any fetch, because both callbacks use mView.
 */
package com.norsarel.salescontacts.presenters;

import com.norsarel.salescontacts.SalesContacts;
import com.norsarel.salescontacts.database.items.Contact;
import com.norsarel.salescontacts.mvp.interfaces.Presenter;
import com.norsarel.salescontacts.mvp.interfaces.SyncView;
import com.norsarel.salescontacts.mvp.models.SyncModel;
import com.norsarel.salescontacts.salesforce.SalesforceHelper;

import java.util.ArrayList;

import javax.inject.Inject;

public class SyncPresenter implements Presenter<SyncView> {

    private SyncModel mModel;
    private SyncView mView;

    @Inject
    public SyncPresenter(SyncModel mModel) {
        this.mModel = mModel;
    }

    @Override
    public void setmView(SyncView view) {
        this.mView = view;
        getSalesforceHelper();
    }

    public void getFromContacts() {
        SalesforceHelper salesforceHelper = getSalesforceHelper();
        // getExistingNumbers is read when the request starts, not when the callback fires.
        salesforceHelper.getFromContact(new SalesforceHelper.SalesforceCallBack<ArrayList<Contact>>() {
            @Override
            public void onSuccess(ArrayList<Contact> result) {
                mView.startPickActivity(result);
            }

            @Override
            public void onError() {
                mView.showError();
            }
        }, mModel.getExistingNumbers());
    }

    public void getFromLeads() {
        SalesforceHelper salesforceHelper = getSalesforceHelper();
        salesforceHelper.getFromLeads(new SalesforceHelper.SalesforceCallBack<ArrayList<Contact>>() {
            @Override
            public void onSuccess(ArrayList<Contact> result) {
                mView.startPickActivity(result);
            }

            @Override
            public void onError() {
                mView.showError();
            }
        }, mModel.getExistingNumbers());
    }

    /**
     * Every lookup goes through SalesContacts.getInstance, so both fetches use whichever helper
     * the application singleton holds at that moment.
     */
    private SalesforceHelper getSalesforceHelper() {
        return SalesContacts.getInstance().getSalesforceHelper();
    }
}
