package com.norsarel.salescontacts.ui.adapters;

import android.content.Context;

import com.norsarel.salescontacts.database.items.Contact;
import com.norsarel.salescontacts.presenters.PickContactsPresenter;

import java.util.ArrayList;

/**
 * Checkbox rows of the contacts fetched from Salesforce; each tick lets the presenter show or hide
 * the save snackbar.
 */
public class PickContactsAdapter extends CheckContactsAdapter<ArrayList<Contact>> {

    private final PickContactsPresenter mPresenter;

    public PickContactsAdapter(ArrayList<Contact> contacts, Context context, PickContactsPresenter presenter) {
        super(contacts, context);
        mPresenter = presenter;
    }

    @Override
    protected void onCheckedChanged(ArrayList<Contact> contacts) {
        mPresenter.setSnackbar(contacts);
    }
}
