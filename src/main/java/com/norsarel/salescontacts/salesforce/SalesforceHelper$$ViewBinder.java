/*
 * Sets the target's mAPIVersion to the api_version string resource, read through the context found
 * for source, and returns Unbinder.EMPTY because there is nothing to undo.
 */
package com.norsarel.salescontacts.salesforce;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norsarel.salescontacts.R;

public class SalesforceHelper$$ViewBinder<T extends SalesforceHelper> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    target.mAPIVersion = finder.getContext(source).getResources().getString(R.string.api_version);
    return Unbinder.EMPTY;
  }
}
