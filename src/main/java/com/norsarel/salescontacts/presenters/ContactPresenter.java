/*
 * Holds the ContactView set through setmView and has no other behaviour.
 */
package com.norsarel.salescontacts.presenters;

import com.norsarel.salescontacts.mvp.interfaces.ContactView;
import com.norsarel.salescontacts.mvp.interfaces.Presenter;

public class ContactPresenter implements Presenter<ContactView> {

    private ContactView mView;

    @Override
    public void setmView(ContactView mView) {
        this.mView = mView;
    }
}
