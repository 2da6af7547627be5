/*
 * Hosts a picking screen whose content depends on the TYPE_PICK extra: a PickContactsFragment for
 * a contact list passed in, or a SyncLocalContactsFragment for choosing contacts to sync or
 * unsync, with a matching toolbar title. A fragment can return a chosen contact through
 * sendContactResult, which hands it back to the caller with RESULT_OK. Each of the three exit
 * methods hides the soft keyboard before finishing.
 */
package com.norsarel.salescontacts.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsarel.salescontacts.R;
import com.norsarel.salescontacts.database.items.Contact;
import com.norsarel.salescontacts.helpers.AnimationHelper;
import com.norsarel.salescontacts.helpers.VariablesHelper;
import com.norsarel.salescontacts.ui.fragments.PickContactsFragment;
import com.norsarel.salescontacts.ui.fragments.SyncLocalContactsFragment;

import java.util.ArrayList;

public class PickActivity extends AppCompatActivity {

    @BindView(R.id.main_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mainTitle;

    @BindString(R.string.pick_title_contacts)
    String contactsTitle;
    @BindString(R.string.pick_title_contact)
    String contactTitle;
    @BindString(R.string.pick_title_sync)
    String syncTitle;
    @BindString(R.string.pick_title_unsync)
    String unsyncTitle;

    /**
     * Intent extra keys: TYPE_PICK selects the mode, PICK_LIST carries the contacts to show and
     * PICK_CONTACT carries the contact sent back.
     */
    public static final String TYPE_PICK = "pickType";
    public static final String PICK_LIST = "pickList";
    public static final String PICK_CONTACT = "pickContact";

    /**
     * Values for the TYPE_PICK extra; onCreate handles TYPE_PICK_CONTACTS and
     * TYPE_CHOOSE_SYNC_CONTACT.
     */
    public static final int TYPE_PICK_CONTACTS = 0;
    public static final int TYPE_CHOOSE_CONTACT = 1;
    public static final int TYPE_CHOOSE_SYNC_CONTACT = 2;
    public static final int CHOOSE_CONTACT_REQUEST = 1155;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pick_activity);

        ButterKnife.bind(this);
        Intent intent = getIntent();
        // A missing extra gives -1. Any value without a case below, including TYPE_CHOOSE_CONTACT,
        // adds no fragment and leaves the title as the layout sets it.
        int type = intent.getIntExtra(TYPE_PICK, -1);

        switch (type){
            case TYPE_PICK_CONTACTS:
                // The caller must put an ArrayList of Contact under PICK_LIST; this cast is
                // unchecked.
                ArrayList<Contact> list = (ArrayList<Contact>) intent.getSerializableExtra(PICK_LIST);
                getSupportFragmentManager().beginTransaction().replace(R.id.pick_frame, PickContactsFragment.newInstance(list)).commit();
                initToolbar(contactsTitle);
                break;
            case TYPE_CHOOSE_SYNC_CONTACT:
                // A missing SYNC_TYPE defaults to false, which selects the unsync mode and title.
                boolean isSync = intent.getBooleanExtra(VariablesHelper.SYNC_TYPE,false);
                getSupportFragmentManager().beginTransaction().replace(R.id.pick_frame, SyncLocalContactsFragment.newInstance(isSync)).commit();
                if (isSync){
                    initToolbar(syncTitle);
                } else {
                    initToolbar(unsyncTitle);
                }
                break;
        }

        AnimationHelper.AnimationIn(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Set text to toolbar
     * @param title toolbar title
     */
    private void initToolbar(String title){
        mainTitle.setText(title);
    }

    /**
     * Hide keyboard
     */
    private void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The window token of the decor view lets this hide the keyboard whichever view has focus.
        imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Close activity
     */
    @OnClick(R.id.go_back_btn)
    void goBackBtn(){
        hideKeyboard();
        AnimationHelper.AnimationIn(this);
        finish();
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        super.onBackPressed();
        AnimationHelper.AnimationIn(this);
        finish();
    }

    /**
     * Send result contact to calling activity
     * @param contact picked contact
     */
    public void sendContactResult(Contact contact){
        Intent intent = new Intent();
        // The contact is passed as an intent extra, so Contact must be Serializable or Parcelable
        // for this call to compile.
        intent.putExtra(PICK_CONTACT, contact);
        setResult(RESULT_OK, intent);
        hideKeyboard();
        finish();
        AnimationHelper.AnimationIn(this);
    }
}
