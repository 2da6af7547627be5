/*
 * Drives the contacts list screen. It loads stored contacts into the shared SalesContacts instance
 * and the view, passes search text to the adapter's filter, deletes single contacts in place, and
 * bulk-deletes checked contacts on a background thread. Delete mode is a toggle that the presenter
 * reads from the view, so each call to setDeleteMode flips it. setmView must be called before any
 * method that uses the view.
 */
package com.norsarel.salescontacts.presenters;

import android.content.Context;

import com.norsarel.salescontacts.SalesContacts;
import com.norsarel.salescontacts.database.items.Contact;
import com.norsarel.salescontacts.mvp.interfaces.ContactsView;
import com.norsarel.salescontacts.mvp.interfaces.Presenter;
import com.norsarel.salescontacts.mvp.models.ContactsModel;
import com.norsarel.salescontacts.ui.CustomLoadActivity;
import com.norsarel.salescontacts.ui.adapters.ContactsAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ContactsPresenter implements Presenter<ContactsView> {

    private ContactsView mView;
    public ContactsModel mModel;

    @Inject
    public ContactsPresenter(ContactsModel mModel) {
        this.mModel = mModel;
    }

    @Override
    public void setmView(ContactsView mView) {
        this.mView = mView;
    }

    public void getAllContacts(){
        // The same list instance goes to SalesContacts and to the view.
        List<Contact> mContacts = Contact.getAllContacts();
        SalesContacts.getInstance().setContacts(mContacts);
        mView.initList(mContacts);
    }

    public void showFindBar(){
        mView.showFindBar();
    }

    public void deleteContact (Contact contact, ContactsAdapter mAdapter, List<Contact> mContacts, List<Contact> mFiltered){
        // The lists are changed before the adapter is told, so it redraws with the contact already
        // removed.
        mModel.deleteContact(mContacts, mFiltered, contact);
        mAdapter.notifyDataSetChanged();
    }

    public void deleteContacts (List<Contact> contacts, Context context) {
        Observable<String> fetchCalls = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> observer) {
                try {
                    // Iterates over a copy, so later changes to the caller's list do not change
                    // which contacts are visited.
                    List<Contact> checkList = new ArrayList<>(contacts);
                    // The loading screen is started from the background thread, and the work then
                    // waits 150 ms.
                    CustomLoadActivity.startLoading(context);
                    Thread.sleep(150);
                    for (Contact c : checkList){
                        if (c.isChecked)
                            c.delete();
                    }
                    String data = "";
                    // The single empty string only signals completion to the main-thread handler.
                    observer.onNext(data);
                    observer.onCompleted();
                } catch (Exception e) {
                    observer.onError(e);
                }
            }
        });
        fetchCalls.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<String>() {
                            @Override
                            public void call(String data) {
                                SalesContacts.getInstance().updateContactListView();
                                // Storage is queried again after the deletions to decide whether
                                // to show the empty screen.
                                if (Contact.getAllContacts().size() == 0){
                                    mView.setEmptyScreen(true);
                                }
                                // Toggles delete mode, so a call made while in delete mode turns
                                // it off.
                                setDeleteMode();
                                CustomLoadActivity.stopLoading();
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On failure only the loading screen is closed: the list is not
                                // refreshed and delete mode stays as it was.
                                CustomLoadActivity.stopLoading();
                            }
                        });
    }

    public void setCallListFilter(String filterText, ContactsAdapter mAdapter){
        // Android's Filter runs asynchronously and publishes its results to the adapter later.
        mAdapter.getFilter().filter(filterText);
    }

    public void setDeleteMode(){
        if (!mView.isDeleteMode()){
            mView.initDeleteMode();
        } else {
            mView.disabledDeleteMode();
        }
    }

}
