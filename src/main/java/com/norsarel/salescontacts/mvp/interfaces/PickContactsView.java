/*
 * Callbacks for showing and dismissing a snackbar and closing the screen.
 */
package com.norsarel.salescontacts.mvp.interfaces;

public interface PickContactsView {
  void showSnackbar();

  void closeActivity();

  void dismissSnackbar();
}
