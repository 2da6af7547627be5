package com.norsarel.salescontacts.ui.adapters;

import android.content.Context;

import com.norsarel.salescontacts.database.items.Contact;
import com.norsarel.salescontacts.presenters.SyncContactsPresenter;

import java.util.List;

/**
 * Checkbox rows of the stored contacts to add to or remove from the phone book; each tick lets the
 * presenter show or hide the snackbar.
 */
public class SyncContactsAdapter extends CheckContactsAdapter<List<Contact>> {

    private final SyncContactsPresenter mPresenter;

    public SyncContactsAdapter(List<Contact> contacts, Context context, SyncContactsPresenter presenter) {
        super(contacts, context);
        mPresenter = presenter;
    }

    @Override
    protected void onCheckedChanged(List<Contact> contacts) {
        mPresenter.setSnackbar(contacts);
    }
}
