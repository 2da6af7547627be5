/*
 * The same snackbar and close callbacks as the pick view, plus filling the screen with a contact
 * list.
 */
package com.norsarel.salescontacts.mvp.interfaces;

import com.norsarel.salescontacts.database.items.Contact;

import java.util.List;

public interface SyncContactsView {
  void showSnackbar();

  void closeActivity();

  void dismissSnackbar();

  void initList(List<Contact> contactList);

}
