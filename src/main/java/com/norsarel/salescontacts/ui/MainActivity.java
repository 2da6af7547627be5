/*
 * Hosts the contacts screen and drives app start-up through MainPresenter. It builds its Dagger
 * component, attaches itself as the presenter's view and starts the presenter, then answers view
 * calls by launching the agreement, import or contacts screens. Permission results, the agreement
 * result and the restart that follows are recorded in flags during their callbacks and acted on in
 * onResume, which clears each flag before acting. The toolbar buttons and the popup menu pass
 * find, delete-mode and settings actions to the ContactsFragment, whose find bar and delete mode
 * also decide what back does.
 */
package com.norsarel.salescontacts.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsarel.salescontacts.R;
import com.norsarel.salescontacts.SalesContacts;
import com.norsarel.salescontacts.di.components.DaggerMainComponent;
import com.norsarel.salescontacts.di.components.MainComponent;
import com.norsarel.salescontacts.di.modules.MainModule;
import com.norsarel.salescontacts.helpers.AnimationHelper;
import com.norsarel.salescontacts.helpers.CallsHelper;
import com.norsarel.salescontacts.helpers.PermissionsHelper;
import com.norsarel.salescontacts.mvp.interfaces.MainView;
import com.norsarel.salescontacts.presenters.MainPresenter;
import com.norsarel.salescontacts.ui.fragments.ContactsFragment;
import com.norsarel.salescontacts.ui.fragments.MainDialogFragment;
import com.norsarel.salescontacts.ui.fragments.PickerNumberFragment;

import javax.inject.Inject;

public class MainActivity extends AppCompatActivity implements MainView, PopupMenu.OnMenuItemClickListener,
        PickerNumberFragment.PickNumberCallBack {

    /**
     * onActivityResult matches this request code to pick out the agreement screen's result and
     * ignores all other codes.
     */
    private static final int AGREEMENT_ACTIVITY_REQUEST = 111;

    @BindView(R.id.menu_btn)
    ImageButton mMenuBtn;
    @BindView(R.id.go_back_btn)
    ImageButton mGoBackBtn;
    @BindView(R.id.main_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.find_btn)
    ImageButton mFindBtn;

    @Inject
    public MainPresenter mPresenter;

    private MainComponent mComponent;

    private ContactsFragment mContactsFragment;

    /**
     * Set once all permissions are granted; onResume consumes it by continuing start-up through
     * the presenter.
     */
    private boolean mCanStartCallsFragment;

    /**
     * Set when a permission request is refused; onResume clears it and shows the dialog for
     * mRecheckPermission.
     */
    private boolean mNeedRecheckPermission;
    /**
     * Stage to re-request, the phone or the contacts request code. It is always set to one of them
     * together with mNeedRecheckPermission, so the initial value never reaches the dialog.
     */
    private int mRecheckPermission = 18;
    /**
     * Set when the agreement is accepted, so onResume runs the presenter's start-up again with the
     * stored agreement.
     */
    private boolean mNeedRestart;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        // Binding must follow setContentView, since it looks up the toolbar views in the inflated
        // layout, and the mGoBackBtn call below depends on it.
        ButterKnife.bind(this);

        // The component is built with this activity passed to MainModule, and it injects
        // mPresenter, which has to exist before setmView and onStartApp are called.
        mComponent = DaggerMainComponent.builder()
                .mainModule(new MainModule(this))
                .build();
        mComponent.inject(this);
        // The view is attached before onStartApp, so any MainView call the presenter makes while
        // starting reaches this activity.
        mPresenter.setmView(this);
        mPresenter.onStartApp();

        // The back button is part of the shared toolbar layout and is hidden on this screen; back
        // is handled by onBackPressed instead.
        mGoBackBtn.setVisibility(View.GONE);

        AnimationHelper.AnimationIn(this);
    }

    /**
     * Methods responsible for checking permissions
     */
    @Override
    public void initPermissions(){
        // When any permission is missing, the request chain starts here and continues in
        // onRequestPermissionsResult; when all are granted, start-up goes straight on to the
        // presenter.
        if (!PermissionsHelper.allPermissionsGranted(this)){
            PermissionsHelper.initFirsPermission(this);
        } else {
            mPresenter.manageStartAfterAgreement();
        }
    }

    /**
     * Handle agreement activity. Start it. If user accepts terms, call mPresenter to save it,
     * or close app.
     */
    @Override
    public void startAgreementActivity(){
        Intent intent = new Intent(this, AgreementActivity.class);
        // Started for a result, so onActivityResult can either record the agreement or close the
        // activity.
        startActivityForResult(intent, AGREEMENT_ACTIVITY_REQUEST);
    }

    @Override
    public void startImportActivity(){
        Intent intent = new Intent(this, ImportActivity.class);
        startActivity(intent);
    }

    @Override
    public void startSalesforce(){
        SalesContacts.getInstance().startSalesforce();
    }

    /**
     * Creates ContactsFragment if needed and shows it
     */
    @Override
    public void startContactsFragment() {
        // The fragment is created once and reused. Later calls put the same object back into the
        // frame and keep the reference that the find, delete and back handlers rely on.
        if (mContactsFragment == null){
            mContactsFragment = ContactsFragment.newInstance();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, mContactsFragment).commit();
    }

    @Override
    public void enableFindBtn(){
        mFindBtn.setEnabled(true);
    }

    @Override
    public void disableFindBtn(){
        mFindBtn.setEnabled(false);
    }

    @OnClick(R.id.find_btn)
    void startFind(){
        if (mContactsFragment != null){
            // Does nothing until the contacts fragment exists; onBackPressed makes the same
            // showFindBar call to close a find bar that is open.
            mContactsFragment.mPresenter.showFindBar();
        }
    }

    @OnClick(R.id.menu_btn)
    void openMenu(){
        startPopUpMenu();
    }

    private void startPopUpMenu(){
        // The menu is anchored to the menu button, and this activity handles its item clicks in
        // onMenuItemClick.
        PopupMenu popupMenu = new PopupMenu(this, mMenuBtn);
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.inflate(R.menu.contacts_menu);
        popupMenu.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == AGREEMENT_ACTIVITY_REQUEST){
            if (resultCode == RESULT_OK){
                mPresenter.savePreferencesUserAgree(true);
                // The restart is left to onResume, which runs after this callback, so onStartApp
                // runs again once the agreement is saved.
                mNeedRestart = true;
            } else {
                // Declining or backing out of the agreement screen returns a code other than
                // RESULT_OK, and that closes this activity.
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the view stops the presenter from calling into a destroyed activity; the
        // component is dropped along with it.
        mPresenter.setmView(null);
        mComponent = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each flag is cleared before its action so a later resume does not repeat it. In this
        // order a pending restart runs before a permission dialog, and both run before start-up
        // continues after the permissions are granted.
        if (mNeedRestart){
            mNeedRestart = false;
            mPresenter.onStartApp();
        }
        if (mNeedRecheckPermission){
            mNeedRecheckPermission = false;
            showNotGrantedPermissionDialog(mRecheckPermission);
        }
        if (mCanStartCallsFragment){
            mCanStartCallsFragment = false;
            mPresenter.manageStartAfterAgreement();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the find bar first, then leaves delete mode, and exits only when neither is
        // active or the contacts fragment was not created yet.
        if (mContactsFragment != null && mContactsFragment.isFindBarOpen()){
            mContactsFragment.mPresenter.showFindBar();
        } else if (mContactsFragment != null && mContactsFragment.isDeleteMode()){
            mContactsFragment.disabledDeleteMode();
        } else if (mContactsFragment == null || !mContactsFragment.isFindBarOpen() && !mContactsFragment.isDeleteMode()){
            super.onBackPressed();
            finishMainActivity();
        }
    }

    /**
     * Check permission resolving and go to next permission or finish activity. Show dialog window if permissions not granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The requests are chained. A granted phone permission triggers the contacts request, and
        // a refusal at either stage records which stage to ask again instead of showing the dialog
        // right away.
        if (requestCode == PermissionsHelper.PHONE_PERMISSIONS) {
            if ((grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                PermissionsHelper.getContactsPermissions(this);
            } else {
                mNeedRecheckPermission = true;
                mRecheckPermission = PermissionsHelper.PHONE_PERMISSIONS;
            }
        } else if (requestCode == PermissionsHelper.CONTACTS_PERMISSIONS) {
            if ((grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                // do nothing
            } else {
                mNeedRecheckPermission = true;
                mRecheckPermission = PermissionsHelper.CONTACTS_PERMISSIONS;
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        // Checked after every result, including unrelated request codes, so start-up continues in
        // onResume as soon as every permission is granted.
        if (PermissionsHelper.allPermissionsGranted(this)){
            mCanStartCallsFragment = true;
        }
    }

    /**
     * Show dialog if some permissions were not granted
     * @param stage - stage/order of resolving permissions
     */
    private void showNotGrantedPermissionDialog(final int stage) {
        // Confirming asks again for the permission of the given stage, which sends another result
        // back to onRequestPermissionsResult; dismissing closes the activity.
        MainDialogFragment dialogFragment = MainDialogFragment.newInstance(getString(R.string.permission_not_all_granted),
                new MainDialogFragment.MainDialogCallBack() {
                    @Override
                    public void onSuccess() {
                        // Each stage re-requests its own permission; any other value does
                        // nothing.
                        switch (stage) {
                            case PermissionsHelper.PHONE_PERMISSIONS:
                                PermissionsHelper.getPhonePermissions(MainActivity.this);
                                break;
                            case PermissionsHelper.CONTACTS_PERMISSIONS:
                                PermissionsHelper.getContactsPermissions(MainActivity.this);
                                break;
                        }
                    }

                    @Override
                    public void onDismiss() {
                        MainActivity.this.finish();
                    }
                });
        dialogFragment.show(getSupportFragmentManager(), "Permissions dialog");
    }

    /**
     * Start settings activity
     */
    private void startSettingsActivity(){
        startActivity(new Intent(this, MainSettingsActivity.class));
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Handled items return true and unknown ids return false, so the popup does not consume
        // items it does not handle.
        boolean result = true;
        switch (item.getItemId()){
            case R.id.delete:
                // Delete mode starts only when the contacts fragment exists, but the item still
                // counts as handled.
                if (mContactsFragment != null){
                    mContactsFragment.mPresenter.setDeleteMode();
                }
                break;

            case R.id.settings:
                startSettingsActivity();
                break;

            default:
                result = false;
                break;
        }
        return result;
    }

    /**
     * Dials the number picked in a PickerNumberFragment that the system recreated, which has lost
     * the callback of the row that opened it.
     */
    @Override
    public void onChange(String item) {
        CallsHelper.startCall(this, item);
        SalesContacts.getInstance().setOutgoingNumber(item);
    }

    /**
     * Finish activity with animation
     */
    private void finishMainActivity(){
        AnimationHelper.AnimationIn(this);
        finish();
    }
}
