/*
 * Runs the contact-picking screen. It owns the adapter over the candidate contacts, keeps the
 * snackbar in step with whether any contact is checked, and saves the checked contacts. saveData
 * works on a background thread and either stores the checked contacts locally or, one by one, asks
 * Salesforce whether a contact with any of the same numbers exists, creates it there, and saves
 * the returned record locally. getAdapter must be called before pickAll or pickNon, since those
 * refresh the adapter it stores.
 */
package com.norsarel.salescontacts.presenters;

import android.content.Context;
import android.widget.Toast;

import com.norsarel.salescontacts.SalesContacts;
import com.norsarel.salescontacts.database.items.Contact;
import com.norsarel.salescontacts.helpers.DataHelper;
import com.norsarel.salescontacts.mvp.interfaces.PickContactsView;
import com.norsarel.salescontacts.mvp.interfaces.Presenter;
import com.norsarel.salescontacts.mvp.models.PickContactsModel;
import com.norsarel.salescontacts.salesforce.SalesforceHelper;
import com.norsarel.salescontacts.ui.CustomLoadActivity;
import com.norsarel.salescontacts.ui.adapters.PickContactsAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PickContactsPresenter implements Presenter<PickContactsView> {

    private PickContactsView mView;
    public PickContactsModel mModel;
    /**
     * Set only by getAdapter, and null before that.
     */
    private PickContactsAdapter mAdapter;
    /**
     * Holds the last result of canLoad from setSnackbar.
     */
    private boolean canLoadingContacts;
    private Context mContext;

    @Inject
    public PickContactsPresenter(PickContactsModel mModel, Context context) {
        this.mModel = mModel;
        this.mContext = context;
    }

    @Override
    public void setmView(PickContactsView mView) {
        this.mView = mView;
    }

    public PickContactsAdapter getAdapter(ArrayList<Contact> mContacts, Context mContext){
        // Passes this presenter to the adapter, and each call replaces the stored adapter.
        mAdapter = new PickContactsAdapter(mContacts, mContext, this);
        return mAdapter;
    }

    public void pickAll(ArrayList<Contact> mContacts){
        mModel.setAllItemsChecked(mContacts, mAdapter);
        // Shows the snackbar without checking, since every contact is now checked; with an empty
        // list it is still shown.
        mView.showSnackbar();

    }

    public void pickNon(ArrayList<Contact> mContacts){
        mModel.setAllItemsNotChecked(mContacts, mAdapter);
        mView.dismissSnackbar();
    }

    public void setSnackbar(ArrayList<Contact> mContacts){
        // The snackbar is shown while at least one contact is checked, and dismissed otherwise.
        canLoadingContacts = mModel.canLoad(mContacts);
        if (canLoadingContacts) {
            mView.showSnackbar();
        } else {
            mView.dismissSnackbar();
        }
    }

    public void saveData(final ArrayList<Contact> contacts, final Context context, final boolean saveInSalesforce){
        // A null list does nothing, not even the loading screen.
        if (contacts != null){
            Observable<String> fetchCalls = Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> observer) {
                    // The loading screen is started from the background thread. An interrupted 150
                    // ms wait closes it, but the save still goes on.
                    CustomLoadActivity.startLoading(context);
                    try {
                        Thread.sleep(150);
                    } catch (InterruptedException e) {
                        CustomLoadActivity.stopLoading();
                        e.printStackTrace();
                    }
                    // Only checked contacts are saved, in the order of the input list.
                    ArrayList<Contact> mContacts = new ArrayList<>();
                    for (Contact contact : contacts){
                        if (contact.isChecked){
                            mContacts.add(contact);
                        }
                    }
                    if (saveInSalesforce){
                        for (final Contact c : mContacts){

                                // Either check failing ends the loop, so the contacts after that
                                // point are neither checked nor created, while the list refresh
                                // below still runs.
                                if (!SalesContacts.getInstance().isSalesforceStart()){
                                    CustomLoadActivity.stopLoading();
                                    break;
                                }
                            if(!DataHelper.isNetworkAvailable(mContext)) {
                                CustomLoadActivity.stopLoading();
                                break;
                            }
                                // The existence check is asynchronous and takes the number list
                                // from getNumbersForCheck as its last argument; only a result of 1
                                // leads to createContact.
                                SalesContacts.getInstance().getSalesforceHelper().isContactExist(c, new SalesforceHelper.SalesforceCallBack<Integer>() {
                                    @Override
                                    public void onSuccess(Integer result) {
                                        if(result == 1) {
                                            SalesContacts.getInstance().getSalesforceHelper().createContact(c, new SalesforceHelper.SalesforceCallBack<Contact>() {
                                                @Override
                                                public void onSuccess(Contact result) {
                                                    // The record returned by Salesforce is what gets
                                                    // saved locally, not the picked contact c.
                                                    result.save();
                                                }

                                                @Override
                                                public void onError() {
                                                    CustomLoadActivity.stopLoading();
                                                    // The toast names the contact by last name, then
                                                    // first name.
                                                    Toast.makeText(context, "Cannot create contact " + c.lastName + " " + c.firstName, Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onError() {
                                        // A failed check closes the loading screen and skips this
                                        // contact, and the loop carries on.
                                        CustomLoadActivity.stopLoading();

                                    }
                                }, mModel.getNumbersForCheck(c));
                            try {
                                // The loop does not wait for the callbacks; it pauses one second
                                // after each request before moving to the next contact, so the
                                // refresh below may run before earlier callbacks have finished.
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                CustomLoadActivity.stopLoading();
                                e.printStackTrace();
                            }

                        }
                    } else {
                        // Without Salesforce, the checked contacts are stored locally in one call.
                        Contact.saveArray(mContacts);
                    }
                    // Runs on the background thread after the loop, whichever branch ran.
                    SalesContacts.getInstance().updateContactListView();
                    observer.onNext("");
                    observer.onCompleted();
                }
            });
            // Any error becomes an empty string, so the chain always ends with one value and the
            // loading screen is closed.
            fetchCalls = fetchCalls.onErrorReturn(new Func1<Throwable, String>() {
                @Override
                public String call(Throwable throwable) {
                    return "";
                }
            }).doOnNext(new Action1<String>() {
                @Override
                public void call(String s) {
                    // Runs on the background thread, because it comes before observeOn in the
                    // chain; the subscriber below closes the loading screen again on the main
                    // thread.
                    CustomLoadActivity.stopLoading();
                }
            });
            fetchCalls.subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Action1<String>() {
                                @Override
                                public void call(String s) {
                                    CustomLoadActivity.stopLoading();
                                }
                            });
        }
    }

    public void saveContactsInPhoneBook(final List<Contact> contacts, final Context context){
        // A null list does nothing.
        if (contacts != null){
            Observable<String> fetchCalls = Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> observer) {

                        for (Contact contact : contacts){
                            if (contact.isChecked){
                                // Runs on a new thread with no loading screen, and each checked
                                // contact is created with the injected mContext.
                                DataHelper.createPhoneContact(contact, mContext);
                            }
                        }

                    observer.onNext("");
                    observer.onCompleted();
                }
            });
            // Errors are turned into an empty string and the handlers below are empty, so a
            // failure reaches no caller.
            fetchCalls = fetchCalls.onErrorReturn(new Func1<Throwable, String>() {
                @Override
                public String call(Throwable throwable) {
                    return "";
                }
            }).doOnNext(new Action1<String>() {
                @Override
                public void call(String s) {

                }
            });
            fetchCalls.subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Action1<String>() {
                                @Override
                                public void call(String s) {

                                }
                            });
        }
    }

}
