/*
 * View contract for the contacts list. It covers showing contacts or an empty state, the find bar,
 * entering and leaving delete mode, and starting a delete. It also exposes the Activity and
 * FragmentManager a presenter may need.
 */
package com.norsarel.salescontacts.mvp.interfaces;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import com.norsarel.salescontacts.database.items.Contact;

import java.util.List;

public interface ContactsView{
    void initList(List<Contact> contactList);
    boolean isFindBarOpen();
    void showFindBar();
    boolean isDeleteMode();
    void initDeleteMode();
    void disabledDeleteMode();

    Activity getActivity();
    FragmentManager getFragmentManager();

    void setEmptyScreen(boolean isEmpty);

    /**
     * Receives both the chosen contact and the list it belongs to.
     */
    void startDeleteContact(Contact mContact, List<Contact> mContactList);
}
