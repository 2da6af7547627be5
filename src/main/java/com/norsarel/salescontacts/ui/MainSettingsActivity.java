/*
 * Shows the settings screen. A platform PreferenceFragment built from the settings XML fills the
 * frame. Its three clickable preferences either start a Salesforce logout confirmation or open
 * PickActivity to choose contacts to sync or unsync. Leaving through the toolbar back button or
 * the system back asks the application object to refresh the contact list first. The logout dialog
 * is shown through a static support FragmentManager that onCreate stores and that the nested
 * fragment reads.
 */
package com.norsarel.salescontacts.ui;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsarel.salescontacts.R;
import com.norsarel.salescontacts.SalesContacts;
import com.norsarel.salescontacts.database.items.Contact;
import com.norsarel.salescontacts.database.items.LastUpdate;
import com.norsarel.salescontacts.helpers.AnimationHelper;
import com.norsarel.salescontacts.helpers.VariablesHelper;
import com.norsarel.salescontacts.ui.fragments.MainDialogFragment;

public class MainSettingsActivity extends AppCompatActivity {

    /**
     * Static so that the static nested preference fragment can reach it; it holds the support
     * manager of the most recently created instance of this activity.
     */
    private static FragmentManager mFragmentManager;

    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindString(R.string.preference_main_title)
    String mTitleTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);

        // Binding fills mTitle and mTitleTxt, which initStart reads next.
        ButterKnife.bind(this);

        initStart();

        // The preferences go through the platform fragment manager rather than the support one,
        // because PreferenceFragment is a platform fragment.
        getFragmentManager().beginTransaction()
                .replace(R.id.settings_frame, new MyPreferenceFragment())
                .commit();
        // Assigned right after commit; the transaction runs later, so the manager is already
        // stored before any preference can be clicked.
        mFragmentManager = getSupportFragmentManager();

        AnimationHelper.AnimationIn(this);
    }

    private void initStart(){
        mTitle.setText(mTitleTxt);
    }

    @OnClick(R.id.go_back_btn)
    void closeActivity(){
        // The contact list is refreshed before this screen finishes, on both this path and the
        // system back path.
        SalesContacts.getInstance().updateContactListView();
        finish();
        AnimationHelper.AnimationIn(this);
    }

    @Override
    public void onBackPressed() {
        SalesContacts.getInstance().updateContactListView();
        super.onBackPressed();
        AnimationHelper.AnimationIn(this);
        finish();
    }

    public static class MyPreferenceFragment extends PreferenceFragment {

        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.settings);
            initListeners();

        }

        private void initListeners(){
            // Each preference is found by a key string from resources, and the key must match one
            // in the settings XML, or findPreference returns null and setting the listener fails.
            Preference button = findPreference(getString(R.string.preference_salesforce_logout_key));
            button.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference arg0) {
                    MainDialogFragment dialogFragment = MainDialogFragment.newInstance(getString(R.string.preference_salesforce_logout_message),
                            new MainDialogFragment.MainDialogCallBack() {
                        @Override
                        public void onSuccess() {
                            // The tables are cleared after logout and before the list refresh, so
                            // the refreshed list is empty and Salesforce starts again with both
                            // tables empty.
                            SalesContacts.getInstance().logoutFromSalesforce();
                            LastUpdate.clearTable();
                            Contact.clearTable();
                            SalesContacts.getInstance().updateContactListView();
                            SalesContacts.getInstance().startSalesforce();
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
                    dialogFragment.show(mFragmentManager, "Logout");
                    return true;
                }
            });

            Preference buttonSync = findPreference(getString(R.string.preference_sync_contacts_key));
            buttonSync.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Both sync entries open PickActivity in sync-choice mode; only the SYNC_TYPE
                    // extra differs: true here to sync, false below to unsync.
                    Intent intent = new Intent(getActivity(), PickActivity.class);
                    intent.putExtra(PickActivity.TYPE_PICK, PickActivity.TYPE_CHOOSE_SYNC_CONTACT);
                    intent.putExtra(VariablesHelper.SYNC_TYPE, true);
                    startActivity(intent);
                    return true;
                }
            });

            Preference buttonUnSync = findPreference(getString(R.string.preference_unsync_contacts_key));
            buttonUnSync.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent intent = new Intent(getActivity(), PickActivity.class);
                    intent.putExtra(PickActivity.TYPE_PICK, PickActivity.TYPE_CHOOSE_SYNC_CONTACT);
                    intent.putExtra(VariablesHelper.SYNC_TYPE, false);
                    startActivity(intent);
                    return true;
                }
            });
        }
    }
}
