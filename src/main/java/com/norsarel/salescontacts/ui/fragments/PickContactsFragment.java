/*
 * Lets the user pick from a list of contacts passed in and then save them. newInstance stores the
 * list in the arguments; onViewCreated binds the views, injects the presenter, registers this as
 * its view, reads the list back and sets the presenter's adapter on the RecyclerView. The pick-all
 * checkbox goes to the presenter's pickAll or pickNon. showSnackbar and dismissSnackbar show and
 * hide an indefinite snackbar whose action opens a confirmation dialog. Either outcome of that
 * dialog saves and finishes the activity, and the list container carries a bottom margin while the
 * snackbar is up.
 */
package com.norsarel.salescontacts.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.norsarel.salescontacts.R;
import com.norsarel.salescontacts.database.items.Contact;
import com.norsarel.salescontacts.di.components.DaggerPicContactsComponent;
import com.norsarel.salescontacts.di.components.PicContactsComponent;
import com.norsarel.salescontacts.di.modules.PickContactsModule;
import com.norsarel.salescontacts.mvp.interfaces.PickContactsView;
import com.norsarel.salescontacts.presenters.PickContactsPresenter;

import java.util.ArrayList;

import javax.inject.Inject;

public class PickContactsFragment extends Fragment implements PickContactsView {

    private PicContactsComponent mComponent;
    @Inject public PickContactsPresenter mPresenter;

    @BindView(R.id.list)
    RecyclerView mContactsList;
    @BindView(R.id.top_layout)
    LinearLayout mTopLayout;
    @BindView(R.id.pick_checkbox)
    CheckBox mPickCheckbox;
    @BindView(R.id.no_contacts_layout)
    RelativeLayout mNoContactsLayout;
    @BindView(R.id.list_relative)
    RelativeLayout mListLayout;

    @BindDimen(R.dimen.pick_contacts_bottom_margin)
    int mBottomMargin;

    @BindString(R.string.pick_contacts_snackbar_txt)
    String mSnackMessage;
    @BindString(R.string.pick_contacts_dialog_msg)
    String mDialogMessage;
    @BindString(R.string.pick_contacts_snackbar_btn)
    String mSnackBtnTxt;


    /**
     * The key under which newInstance stores the list and onViewCreated reads it.
     */
    private static final String CONTACTS = "contacts";
    private ArrayList<Contact> mContacts;
    /**
     * Non-null only between showSnackbar and dismissSnackbar, which makes repeat calls to either
     * one do nothing.
     */
    private Snackbar mSnackbar;
    /**
     * The root view, kept as the anchor for Snackbar.make.
     */
    private View view;


    public static PickContactsFragment newInstance(ArrayList<Contact> contacts) {
        Bundle args = new Bundle();

        PickContactsFragment fragment = new PickContactsFragment();
        fragment.setArguments(args);
        // The list goes into the arguments, which the system gives back when it recreates the
        // fragment; onViewCreated reads it from there.
        args.putSerializable(CONTACTS, contacts);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.pick_contacts_frame, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        mComponent = DaggerPicContactsComponent.builder()
                .pickContactsModule(new PickContactsModule(getContext()))
                .build();
        mComponent.inject(this);
        mPresenter.setmView(this);
        // This is null if newInstance received null, and initList then leaves both layouts as they
        // are.
        mContacts = (ArrayList<Contact>) getArguments().getSerializable(CONTACTS);
        initList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detached after the views are gone, so the presenter no longer calls back into this
        // fragment.
        mPresenter.setmView(null);
    }

    private void initList() {
        mContactsList.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        mContactsList.setAdapter(mPresenter.getAdapter(mContacts, getActivity()));
        // For example, an empty list shows the no-contacts layout and hides the top layout with
        // the checkbox; a null list changes neither.
        if(mContacts != null && mContacts.size() == 0) {
            mNoContactsLayout.setVisibility(View.VISIBLE);
            mTopLayout.setVisibility(View.GONE);
        }
    }

    @OnCheckedChanged(R.id.pick_checkbox)
    public void pickAllItems(boolean checked) {
        if(checked) {
            mPresenter.pickAll(mContacts);
        } else {
            mPresenter.pickNon(mContacts);
        }
    }

    @Override
    public void showSnackbar() {
        // A second call while a snackbar is showing neither builds nor shows another one.
        if(mSnackbar == null) {
            mSnackbar = Snackbar.make(view, mSnackMessage, Snackbar.LENGTH_INDEFINITE)
                    .setAction(mSnackBtnTxt, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With no contacts the action opens no dialog.
                            if(mContacts != null && mContacts.size() > 0) {
                                MainDialogFragment dialogFragment = MainDialogFragment.newInstance(mDialogMessage, new MainDialogFragment.MainDialogCallBack() {
                                    @Override
                                    public void onSuccess() {
                                        // Both outcomes save with the flag false; confirming also
                                        // writes the contacts to the phone book.
                                        startSave(false);
                                        startSaveInPhoneBook();
                                    }

                                    @Override
                                    public void onDismiss() {
                                        startSave(false);
                                    }
                                });
                                // Shown through the child fragment manager, so the dialog is tied
                                // to this fragment.
                                dialogFragment.show(getChildFragmentManager(), "Save in Salesforce?");
                            }
                        }
                    });
            mSnackbar.show();
            // While the snackbar is up, the list container gets mBottomMargin pixels of bottom
            // margin; dismissSnackbar sets it back to 0.
            setBottomMargin(true);
        }
    }

    public void startSave(boolean inSalesforce) {
        mPresenter.saveData(mContacts, getContext(), inSalesforce);
        // The activity is finished as soon as the presenter call returns.
        closeActivity();
    }

    public void startSaveInPhoneBook() {
        mPresenter.saveContactsInPhoneBook(mContacts, getContext());
        closeActivity();
    }

    @Override
    public void dismissSnackbar() {
        if(mSnackbar != null) {
            mSnackbar.dismiss();
            mSnackbar = null;
            setBottomMargin(false);
        }
    }

    @Override
    public void closeActivity() {
        getActivity().finish();
    }

    /**
     * Each call replaces the container's layout params with new ones that match the parent in both
     * directions; only the bottom margin differs.
     */
    private void setBottomMargin(boolean setUp) {
        if(setUp) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, mBottomMargin);
            mListLayout.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, 0);
            mListLayout.setLayoutParams(params);
        }
    }


}
