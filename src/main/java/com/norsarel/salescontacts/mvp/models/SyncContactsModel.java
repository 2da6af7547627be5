/*
 * Selection helpers for the sync list: they report whether any contact is checked, and they set or
 * clear every contact's isChecked flag and then refresh the adapter.
 */
package com.norsarel.salescontacts.mvp.models;

import com.norsarel.salescontacts.database.items.Contact;
import com.norsarel.salescontacts.ui.adapters.SyncContactsAdapter;

import java.util.List;

public class SyncContactsModel {

    public boolean canLoad(List<Contact> mContacts){
        for (Contact contact : mContacts){
            // Stops at the first checked contact, so an empty list returns false.
            if (contact.isChecked){
                return true;
            }
        }
        return false;
    }

    public void setAllItemsChecked(List<Contact> mContacts, SyncContactsAdapter mAdapter){
        for (Contact contact : mContacts){
            contact.isChecked = true;
        }
        // Needed because the flags are changed directly on the adapter's items.
        mAdapter.notifyDataSetChanged();
    }

    public void setAllItemsNotChecked(List<Contact> mContacts, SyncContactsAdapter mAdapter){
        for (Contact contact : mContacts){
            contact.isChecked = false;
        }
        mAdapter.notifyDataSetChanged();
    }
}
