/*
 * Shows one contact passed in through the launching Intent and lets the user call its numbers or
 * open an email to its address. onCreate binds the views, builds the Dagger component, injects the
 * presenter, registers itself as the presenter's view, reads the serialized Contact and fills the
 * fields. A missing or empty number or address hides its row. Tapping a shown number starts a call
 * through CallsHelper and records that number on the SalesContacts singleton. Tapping the address
 * hands it to DataHelper to open an email app.
 */
package com.norsarel.salescontacts.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsarel.salescontacts.R;
import com.norsarel.salescontacts.SalesContacts;
import com.norsarel.salescontacts.database.items.Account;
import com.norsarel.salescontacts.database.items.Contact;
import com.norsarel.salescontacts.di.components.ContactComponent;
import com.norsarel.salescontacts.di.components.DaggerContactComponent;
import com.norsarel.salescontacts.di.modules.ContactModule;
import com.norsarel.salescontacts.helpers.AnimationHelper;
import com.norsarel.salescontacts.helpers.CallsHelper;
import com.norsarel.salescontacts.helpers.DataHelper;
import com.norsarel.salescontacts.helpers.VariablesHelper;
import com.norsarel.salescontacts.mvp.interfaces.ContactView;
import com.norsarel.salescontacts.presenters.ContactPresenter;

import javax.inject.Inject;

public class ContactMyActivity extends AppCompatActivity
        implements ContactView{

    private ContactComponent mComponent;

    @Inject
    public ContactPresenter mPresenter;

    @BindView(R.id.first_name) TextView mFirstName;
    @BindView(R.id.last_name) TextView mLastName;
    @BindView(R.id.company_title) TextView mCompany;
    @BindView(R.id.department) TextView mDepartment;
    @BindView(R.id.title) TextView mTitle;
    @BindView(R.id.phone) TextView mPhone;
    @BindView(R.id.mobile_phone) TextView mMobilePhone;
    @BindView(R.id.home_phone) TextView mHomePhone;
    @BindView(R.id.other_phone) TextView mOtherPhone;
    @BindView(R.id.fax_phone) TextView mFax;
    @BindView(R.id.mail) TextView mMail;
    @BindView(R.id.description) TextView mDescription;

    @BindView(R.id.contact_type_img) ImageView mContactTypeImg;

    @BindDrawable(R.drawable.contact_color_ico) Drawable contactsImg;
    @BindDrawable(R.drawable.lead_color_ico) Drawable leadImg;

    @BindString(R.string.permission_sms_read) String mSMSReadErrorTxt;
    @BindString(R.string.permission_sms_send) String mSMSSendErrorTxt;

    /**
     * Only initFields reads it; the click handlers take their numbers from the TextViews instead.
     */
    private Contact mContact;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_layout);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout, and precede initFields, which writes to them.
        ButterKnife.bind(this);
        mComponent = DaggerContactComponent.builder().contactModule(new ContactModule()).build();
        // inject fills mPresenter, so it must run before setmView on the next line, which would
        // otherwise be called on a null field.
        mComponent.inject(this);
        mPresenter.setmView(this);

        Intent intent = getIntent();
        // The starting activity must put the Contact under the same VariablesHelper.CONTACT_PASS
        // key.
        mContact = (Contact) intent.getSerializableExtra(VariablesHelper.CONTACT_PASS);

        initFields();
    }

    /**
     * The company name comes from looking up the contact's account id; with no matching Account
     * the company field keeps the text the layout gave it.
     */
    private void initFields(){
        mFirstName.setText(mContact.firstName);
        mLastName.setText(mContact.lastName);
        Account account = Account.getAccountById(mContact.accountId);
        if(account!=null)
            mCompany.setText(account.name);
        mDepartment.setText(mContact.department);
        mTitle.setText(mContact.title);
        // Rows are hidden with INVISIBLE rather than GONE, so they keep their space and the layout
        // does not shift. For example, a null or empty phone leaves mPhone blank and invisible,
        // and an invisible view receives no taps, so callOnPhone cannot fire for it.
        if(mContact.phone!=null && !mContact.phone.isEmpty())
            mPhone.setText(mContact.phone);
        else
            mPhone.setVisibility(View.INVISIBLE);
        if(mContact.mobilePhone!=null && !mContact.mobilePhone.isEmpty())
            mMobilePhone.setText(mContact.mobilePhone);
        else
            mMobilePhone.setVisibility(View.INVISIBLE);
        if(mContact.homePhone!=null && !mContact.homePhone.isEmpty())
            mHomePhone.setText(mContact.homePhone);
        else
            mHomePhone.setVisibility(View.INVISIBLE);
        if(mContact.otherPhone!=null && !mContact.otherPhone.isEmpty())
            mOtherPhone.setText(mContact.otherPhone);
        else
            mOtherPhone.setVisibility(View.INVISIBLE);
        if(mContact.fax!=null && !mContact.fax.isEmpty())
            mFax.setText(mContact.fax);
        else
            mFax.setVisibility(View.INVISIBLE);
        if(mContact.email!=null && !mContact.email.isEmpty())
            mMail.setText(mContact.email);
        else
            mMail.setVisibility(View.INVISIBLE);
        mDescription.setText(mContact.description);
        // Only the two Salesforce types set an icon; any other type leaves the image view's
        // background unchanged.
        switch (mContact.type){
            case Contact.SALESFORCE_CONTACT: mContactTypeImg.setBackground(contactsImg); break;
            case Contact.SALESFORCE_LEAD: mContactTypeImg.setBackground(leadImg); break;
        }
    }

    /**
     * The number comes from the TextView text that initFields set from the contact.
     */
    @OnClick(R.id.phone)
    void callOnPhone(){
        String number = mPhone.getText().toString();

        CallsHelper.startCall(this,number);
        // The number is recorded on the SalesContacts singleton after the call is requested; every
        // call handler below repeats these same two steps.
        SalesContacts.getInstance().setOutgoingNumber(number);

    }

    @OnClick(R.id.mobile_phone)
    void callOnMobilePhone(){
        String number = mMobilePhone.getText().toString();
        CallsHelper.startCall(this,number);
        SalesContacts.getInstance().setOutgoingNumber(number);

    }

    @OnClick(R.id.home_phone)
    void callOnHomePhone(){
        String number = mHomePhone.getText().toString();
        CallsHelper.startCall(this,number);
        SalesContacts.getInstance().setOutgoingNumber(number);
    }

    @OnClick(R.id.other_phone)
    void callOnOtherPhone(){
        String number = mOtherPhone.getText().toString();
        CallsHelper.startCall(this,number );
        SalesContacts.getInstance().setOutgoingNumber(number);
    }

    /**
     * The fax row goes through the same call path as the phone rows.
     */
    @OnClick(R.id.fax_phone)
    void callOnFax(){

        String number = mFax.getText().toString();
        CallsHelper.startCall(this,number );
        SalesContacts.getInstance().setOutgoingNumber(number);
    }

    @OnClick(R.id.mail)
    void startMail(){
        DataHelper.openEmailApp(getApplicationContext(), mMail.getText().toString());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The shared AnimationIn helper is applied on the way out, between the default back
        // handling and finish.
        AnimationHelper.AnimationIn(this);
        finish();
    }


}
