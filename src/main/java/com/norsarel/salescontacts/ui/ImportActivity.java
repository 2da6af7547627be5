/*
 * Screen from which the user imports Salesforce contacts or leads. onCreate binds views and
 * strings, builds the Dagger SyncComponent with this activity passed to its SyncModule, injects
 * SyncPresenter and registers itself as the presenter's view. Each import button first checks the
 * network and then the Salesforce state through DataHelper, and only after both pass asks the
 * presenter to fetch. The presenter reports back through showError or startPickActivity, which
 * opens PickActivity with the fetched list. onDestroy detaches the view from the presenter.
 */
package com.norsarel.salescontacts.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsarel.salescontacts.R;
import com.norsarel.salescontacts.database.items.Contact;
import com.norsarel.salescontacts.di.components.DaggerSyncComponent;
import com.norsarel.salescontacts.di.components.SyncComponent;
import com.norsarel.salescontacts.di.modules.SyncModule;
import com.norsarel.salescontacts.helpers.AnimationHelper;
import com.norsarel.salescontacts.helpers.DataHelper;
import com.norsarel.salescontacts.mvp.interfaces.SyncView;
import com.norsarel.salescontacts.presenters.SyncPresenter;

import java.util.ArrayList;

import javax.inject.Inject;

public class ImportActivity extends AppCompatActivity
        implements SyncView, View.OnClickListener {

    public SyncComponent mComponent;

    @Inject
    public SyncPresenter mPresenter;

    @BindString(R.string.sync_title) String mTitleTxt;
    @BindString(R.string.sync_error) String mErrorTxt;
    @BindString(R.string.error_calls_no_connections) String mErrorNoConnectionTxt;
    @BindView(R.id.toolbar_title) TextView mTitle;
    private static final int PICK_ACTIVITY_REQUEST = 112;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sync_activity);
        ButterKnife.bind(this);
        mComponent = DaggerSyncComponent.builder().syncModule(new SyncModule(this)).build();
        mComponent.inject(this);
        // Injection has already filled mPresenter; onDestroy undoes this registration by passing
        // null.
        mPresenter.setmView(this);
        initStart();
        AnimationHelper.AnimationIn(this);
    }

    private void initStart(){
        mTitle.setText(mTitleTxt);
    }

    /**
     * Left empty, so this screen shows no progress of its own while the presenter works.
     */
    @Override
    public void startShowLoading() {

    }

    @Override
    public void stopShowLoading() {

    }

    @Override
    public void showError() {
        Toast.makeText(this, mErrorTxt, Toast.LENGTH_LONG).show();
    }

    @Override
    public void startPickActivity(ArrayList<Contact> contacts) {
        Intent pickIntent = new Intent(this, PickActivity.class);
        // TYPE_PICK is set to TYPE_PICK_CONTACTS in every case. The ArrayList goes through the
        // Serializable overload of putExtra, so the list and its Contact items are serialized into
        // the Intent.
        pickIntent.putExtra(PickActivity.TYPE_PICK, PickActivity.TYPE_PICK_CONTACTS);
        pickIntent.putExtra(PickActivity.PICK_LIST, contacts);
        startActivity(pickIntent);
    }

    @OnClick(R.id.sync_contact_btn)
    void getFromContacts(){
        // && short-circuits, so the Salesforce check runs only when the network check passes, and
        // the presenter is called only when both return true.
        if(DataHelper.isNetworkAvailableWithMessage(this) && DataHelper.isSalesforceActive(this))
            mPresenter.getFromContacts();
    }

    @OnClick(R.id.sync_leads_btn)
    void getFromLeads(){
        if(DataHelper.isNetworkAvailableWithMessage(this) && DataHelper.isSalesforceActive(this))
            mPresenter.getFromLeads();
    }

    @OnClick(R.id.go_back_btn)
    void closeActivity(){
        this.finish();
        AnimationHelper.AnimationIn(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AnimationHelper.AnimationIn(this);
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // Undoes the setmView(this) from onCreate before the component reference is dropped.
        mPresenter.setmView(null);
        mComponent = null;
        super.onDestroy();
    }

    /**
     * Required by View.OnClickListener; any view given this activity as its listener closes the
     * screen.
     */
    @Override
    public void onClick(View v) {
        this.finish();
    }
}
