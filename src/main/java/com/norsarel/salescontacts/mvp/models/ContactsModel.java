/*
 * Supplies the stored contacts and deletes one contact, first from both the full and the filtered
 * list held by the caller, then from storage.
 */
package com.norsarel.salescontacts.mvp.models;

import com.norsarel.salescontacts.database.items.Contact;

import java.util.List;

public class ContactsModel {

    public List<Contact> getContacts(){
        List<Contact> mContacts = Contact.getAllContacts();
        return mContacts;
    }

    public void deleteContact(final List<Contact> mContacts, List<Contact> mFiltered, Contact contact) {
        for (int i = 0; i< mContacts.size(); i++){
            // A match needs the same remoteId (compared with ==) and equal first and last names,
            // so contact's names must be non-null.
            if (contact.remoteId == mContacts.get(i).remoteId
                    && contact.firstName.equals(mContacts.get(i).firstName)
                    && contact.lastName.equals(mContacts.get(i).lastName)){
                // Stepping i back after a removal re-checks the slot the next element moved into:
                // in [A, A, B], removing index 0 sets i to -1, the loop makes it 0, and the second
                // A is removed too.
                mContacts.remove(i--);
            }
        }
        for (int j=0; j<mFiltered.size();j++){
            if (contact.remoteId == mFiltered.get(j).remoteId
                    && contact.firstName.equals(mFiltered.get(j).firstName)
                    && contact.lastName.equals(mFiltered.get(j).lastName)){
                mFiltered.remove(j--);
            }
        }
        // Matching is by fields, not identity, so copies held as different objects are also gone
        // from both lists before the record is deleted.
        contact.delete();
    }
}
