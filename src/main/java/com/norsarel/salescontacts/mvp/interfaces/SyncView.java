/*
 * Callbacks for the loading indicator, for errors, and for passing an ArrayList of contacts to the
 * pick screen.
 */
package com.norsarel.salescontacts.mvp.interfaces;

import com.norsarel.salescontacts.database.items.Contact;

import java.util.ArrayList;

public interface SyncView {
  void startShowLoading();

  void stopShowLoading();

  void showError();

  void startPickActivity(ArrayList<Contact> contactList);

}
