/*
 * Shows the saved contacts with search, single-contact delete and a multi-select delete mode.
 * onViewCreated binds the views, builds the Dagger component, injects the presenter, registers
 * itself as the presenter's view and requests all contacts. The list arrives through initList,
 * which builds the adapter and publishes it on the SalesContacts singleton; onDestroyView clears
 * the singleton's adapter and contacts again. Search text goes through the presenter's
 * setCallListFilter into the adapter. isDeleteMode gates the find bar: while it is true,
 * showFindBar does nothing.
 */
package com.norsarel.salescontacts.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsarel.salescontacts.R;
import com.norsarel.salescontacts.SalesContacts;
import com.norsarel.salescontacts.database.items.Contact;
import com.norsarel.salescontacts.di.components.ContactsComponent;
import com.norsarel.salescontacts.di.components.DaggerContactsComponent;
import com.norsarel.salescontacts.di.modules.ContactsModule;
import com.norsarel.salescontacts.mvp.interfaces.ContactsView;
import com.norsarel.salescontacts.presenters.ContactsPresenter;
import com.norsarel.salescontacts.ui.MainActivity;
import com.norsarel.salescontacts.ui.adapters.ContactsAdapter;
import com.tubb.smrv.SwipeMenuRecyclerView;

import java.util.List;

import javax.inject.Inject;

public class ContactsFragment extends Fragment implements ContactsView{

    private ContactsComponent mComponent;
    /**
     * Public so the component can inject it; it is null until onViewCreated calls inject.
     */
    @Inject public ContactsPresenter mPresenter;

    @BindView(R.id.list)
    SwipeMenuRecyclerView mList;
    @BindView(R.id.find_bar)
    FrameLayout mFindBar;
    @BindView(R.id.find_txt)
    EditText mFindTxt;
    @BindView(R.id.no_contacts_layout)
    RelativeLayout mNoContactsLayout;
    @BindView(R.id.delete_all_btn)
    RelativeLayout mDeleteBtn;

    @BindString(R.string.contact_delete_dialog_msg)
    String mDeleteDialogMsg;
    @BindString(R.string.contact_delete_contacts_msg)
    String mDeleteContactsMsg;

    /**
     * The same list the adapter is built with; after a confirmed delete its size decides whether
     * the empty screen appears.
     */
    private List<Contact> mContacts;
    private ContactsAdapter mAdapter;
    /**
     * Set by initDeleteMode and cleared by disabledDeleteMode; while true the find bar cannot be
     * opened.
     */
    private boolean isDeleteMode;


    public static ContactsFragment newInstance() {
        Bundle args = new Bundle();

        ContactsFragment fragment = new ContactsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contacts_layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before getAllContacts and initSearch, because initList and initSearch
        // use mList and mFindTxt.
        ButterKnife.bind(this, view);

        mComponent = DaggerContactsComponent.builder()
                .contactsModule(new ContactsModule())
                .build();
        mComponent.inject(this);
        mPresenter.setmView(this);
        mPresenter.getAllContacts();
        initSearch();
    }


    @Override
    public void onDestroyView() {
        // Drops the singleton's references to this view's adapter and list before the views go
        // away.
        SalesContacts.getInstance().setContactsAdapter(null);
        SalesContacts.getInstance().setContacts(null);
        super.onDestroyView();
    }


    @Override
    public void initList(List<Contact> contacts) {
        mContacts = contacts;
        // The adapter gets this fragment as its view, so it can call back into methods such as
        // startDeleteContact.
        mAdapter = new ContactsAdapter(mContacts, getContext(), this);
        SalesContacts.getInstance().setContactsAdapter(mAdapter);
        // An empty filter makes the adapter start with the whole list showing.
        mAdapter.getFilter().filter("");
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setAdapter(mAdapter);
        // This only switches to the list; with zero contacts the visibility is left as it was.
        if(mContacts.size() > 0) {
            setEmptyScreen(false);
        }
    }

    private void initSearch() {
        mFindTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the empty text that findClearClick and showFindBar
                // set, which resets the filter.
                mPresenter.setCallListFilter(s.toString(), mAdapter);
            }
        });
        mFindTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves editor actions to the default handling.
                return false;
            }
        });
    }

    @OnClick(R.id.find_clear_btn)
    void findClearClick() {
        // The button works in two steps: a press with text clears the field; a press on an empty
        // field toggles the find bar, which closes it when it is open.
        if(mFindTxt.getText().toString().length() > 0) {
            mFindTxt.setText("");
        } else {
            showFindBar();
        }
    }

    @Override
    public void showFindBar() {
        if(!isDeleteMode) {
            // Toggles the bar. Opening it focuses the field and asks for the keyboard; closing it
            // hides the bar, clears the text, resets the filter and hides the keyboard.
            if (mFindBar.getVisibility() != View.VISIBLE) {
                mFindBar.setVisibility(View.VISIBLE);
                mFindTxt.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mFindTxt, InputMethodManager.SHOW_IMPLICIT);
            } else {
                mFindBar.setVisibility(View.GONE);
                mFindTxt.setText("");
                mPresenter.setCallListFilter("", mAdapter);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // With nothing focused there is no window token to hide the keyboard with, so that
                // step is skipped.
                if (getActivity().getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                }
            }
        }
    }

    @Override
    public void startDeleteContact(Contact contact, List<Contact> contacts) {
        // The deletion runs only in onSuccess, after the user confirms; dismissing the dialog
        // changes nothing.
        MainDialogFragment dialogFragment = MainDialogFragment.newInstance(mDeleteDialogMsg, new MainDialogFragment.MainDialogCallBack() {
            @Override
            public void onSuccess() {
                mPresenter.deleteContact(contact, mAdapter, mContacts, contacts);
                // After the presenter deletes, the adapter is told, the whole list is redrawn, the
                // singleton's list view is refreshed, and the empty screen appears once the last
                // contact is gone.
                mAdapter.onContactDeleted();
                mAdapter.notifyDataSetChanged();
                SalesContacts.getInstance().updateContactListView();
                if(mContacts.size() == 0) {
                    setEmptyScreen(true);
                }
            }

            @Override
            public void onDismiss() {
                //nothing todo
            }
        });
        dialogFragment.show(getActivity().getSupportFragmentManager(), "Delete contact");
    }

    @Override
    public void onResume() {
        super.onResume();
        // mAdapter and mContacts are both set in initList, so a non-null adapter means
        // mContacts.size() is safe here.
        if(mAdapter != null && mContacts.size() > 0) {
            SalesContacts.getInstance().updateContactListView();
        }
        // A null mContacts, before initList has run, counts as empty, so the empty screen shows
        // until contacts arrive.
        if(mContacts != null && mContacts.size() > 0) {
            setEmptyScreen(false);
        } else {
            setEmptyScreen(true);
        }
    }

    @Override
    public boolean isFindBarOpen() {
        return mFindBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setEmptyScreen(boolean setEmpty) {
        // Exactly one of the list and the no-contacts layout is visible after each call.
        if(!setEmpty) {
            mList.setVisibility(View.VISIBLE);
            mNoContactsLayout.setVisibility(View.GONE);
        } else {
            mList.setVisibility(View.GONE);
            mNoContactsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initDeleteMode() {
        // With no contacts the call is ignored: delete mode is not entered and the find button
        // stays enabled.
        if(mContacts != null && mContacts.size() != 0) {
            // The cast requires the host activity to be a MainActivity.
            MainActivity activity = (MainActivity) getActivity();
            activity.disableFindBtn();
            // The filter is cleared so every contact can be selected, and the find bar is hidden,
            // which isDeleteMode then keeps closed.
            mAdapter.getFilter().filter("");
            mFindBar.setVisibility(View.GONE);
            isDeleteMode = true;
            mAdapter.initDelete();
            mDeleteBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void disabledDeleteMode() {
        // Reverses initDeleteMode, and runs its steps even if delete mode was never entered.
        MainActivity activity = (MainActivity) getActivity();
        activity.enableFindBtn();
        isDeleteMode = false;
        mAdapter.disabledDelete();
        mDeleteBtn.setVisibility(View.GONE);
    }

    @Override
    public boolean isDeleteMode() {
        return isDeleteMode;
    }

    @OnClick(R.id.delete_all_btn)
    void startDeleteContacts() {
        // The dialog opens only when at least one contact is selected.
        if(mAdapter.getDeleteList() != null && mAdapter.getDeleteList().size() != 0) {
            MainDialogFragment dialogFragment = MainDialogFragment.newInstance(mDeleteContactsMsg, new MainDialogFragment.MainDialogCallBack() {
                @Override
                public void onSuccess() {
                    // The delete list is read again when the user confirms, not when the dialog
                    // opened.
                    mPresenter.deleteContacts(mAdapter.getDeleteList(), getContext());
                }

                @Override
                public void onDismiss() {
                    //nothing todo
                }
            });
            dialogFragment.show(getActivity().getSupportFragmentManager(), "Delete contact");
        }
    }


}
