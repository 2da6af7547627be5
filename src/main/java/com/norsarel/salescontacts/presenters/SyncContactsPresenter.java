/*
 * Drives the screen that lists contacts to be written to, or removed from, the phone's address
 * book. getAllContacts, saveData and deleteData each build an RxJava Observable that works on a
 * new thread, shows the loading screen around the work and hands the outcome to the view on the
 * main thread. setmView and getAdapter must run before those results or the pick calls arrive,
 * because they use mView and mAdapter directly. setSnackbar asks the model whether the list can be
 * loaded and shows or hides the snackbar to match.
 */
package com.norsarel.salescontacts.presenters;

import android.content.Context;

import com.norsarel.salescontacts.database.items.Contact;
import com.norsarel.salescontacts.helpers.DataHelper;
import com.norsarel.salescontacts.mvp.interfaces.Presenter;
import com.norsarel.salescontacts.mvp.interfaces.SyncContactsView;
import com.norsarel.salescontacts.mvp.models.SyncContactsModel;
import com.norsarel.salescontacts.ui.CustomLoadActivity;
import com.norsarel.salescontacts.ui.adapters.SyncContactsAdapter;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SyncContactsPresenter implements Presenter<SyncContactsView> {

    private SyncContactsView mView;
    private SyncContactsModel mModel;
    private SyncContactsAdapter mAdapter;
    private Context mContext;
    /**
     * Holds the last answer from mModel.canLoad, as written by setSnackbar.
     */
    private boolean canLoadingContacts;

    @Inject
    public SyncContactsPresenter(SyncContactsModel mModel, Context context) {
        this.mModel = mModel;
        this.mContext = context;
    }

    /**
     * Each call replaces the stored adapter, so pickAll and pickNon act on the adapter most
     * recently created here.
     */
    public SyncContactsAdapter getAdapter(List<Contact> mList, Context context) {
        mAdapter = new SyncContactsAdapter(mList, context, this);
        return mAdapter;
    }

    /**
     * isSync picks the query: true reads Contact.getNoSyncContacts, false reads
     * Contact.getSyncContacts.
     */
    public void getAllContacts(final boolean isSync) {
         Observable<List<Contact>> fetchCalls = Observable.create(new Observable.OnSubscribe<List<Contact>>() {
            @Override
            public void call(Subscriber<? super List<Contact>> subscriber) {
                // startLoading runs inside the subscription on the worker thread, so the loading
                // screen appears only once the chain below subscribes.
                CustomLoadActivity.startLoading(mContext);
                try {
                    // Pauses 150 ms before the database read; an interrupt is only printed and the
                    // read still runs.
                    Thread.sleep(150);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                List<Contact> data;
                if (isSync) {
                    data = Contact.getNoSyncContacts();
                } else {
                    data = Contact.getSyncContacts();
                }
                // Every loaded contact starts unchecked, so a selection from an earlier load does
                // not carry into the new list.
                for (Contact item : data) item.isChecked = false;

                subscriber.onNext(data);
                subscriber.onCompleted();
            }
        });
        // On an error the loading screen is stopped and null is emitted in place of the list, so
        // the subscriber below still runs and passes that value to initList.
        fetchCalls = fetchCalls.onErrorReturn(new Func1<Throwable, List<Contact>>() {
            @Override
            public List<Contact> call(Throwable throwable) {
                CustomLoadActivity.stopLoading();
                return null;
            }
        }).doOnNext(new Action1<List<Contact>>() {
            @Override
            public void call(List<Contact> s) {
                CustomLoadActivity.stopLoading();
            }
        });
        // Each call gets a fresh thread for the work, and results are delivered on the Android
        // main thread, where the view may be touched.
        fetchCalls
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<List<Contact>>() {
                @Override
                public void call(List<Contact> result) {
                    CustomLoadActivity.stopLoading();
                    mView.initList(result);
                }
            });
    }

    /**
     * The model's canLoad alone decides whether the snackbar is shown for the given list.
     */
    public void setSnackbar(List<Contact> list) {
        canLoadingContacts = mModel.canLoad(list);
        if (canLoadingContacts) {
            mView.showSnackbar();
        } else {
            mView.dismissSnackbar();
        }
    }

    /**
     * A null list does nothing: no loading screen and no closeActivity. The passed context is used
     * only for startLoading, while each checked contact is written through
     * DataHelper.createPhoneContact with the injected mContext; unchecked contacts are skipped.
     */
    public void saveData (final List<Contact> contacts, final Context context) {
        if (contacts != null) {
            Observable<String> fetchCalls = Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    CustomLoadActivity.startLoading(context);
                    try {
                        Thread.sleep(150);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    for (Contact con : contacts) {
                        if (con.isChecked) {
                            DataHelper.createPhoneContact(con, mContext);
                        }
                    }
                    // The empty string only signals that the writes finished; its value is never
                    // read.
                    subscriber.onNext("");
                    subscriber.onCompleted();
                }
            });
            // Errors turn into the same empty-string signal, so the view closes whether or not
            // every write succeeded.
            fetchCalls = fetchCalls.onErrorReturn(new Func1<Throwable, String>() {
                @Override
                public String call(Throwable throwable) {
                    return "";
                }
            }).doOnNext(new Action1<String>() {
                @Override
                public void call(String s) {
                    CustomLoadActivity.stopLoading();
                }
            });
            fetchCalls
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        CustomLoadActivity.stopLoading();
                        mView.closeActivity();
                    }
                });
        }
    }

    /**
     * Follows the same steps as saveData, but deletes the phone entries of checked contacts
     * instead of creating them.
     */
    public void deleteData(final List<Contact> contacts, final Context context) {
        if (contacts != null) {
            Observable<String> fetchCalls = Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    CustomLoadActivity.startLoading(context);
                    try {
                        Thread.sleep(150);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    for (Contact con : contacts) {
                        if (con.isChecked) {
                            DataHelper.deletePhoneContact(con.localId, mContext);
                            // After the phone entry is deleted, the local record is saved with a
                            // null localId. For example, a checked contact with localId 42 loses
                            // its phone entry and is stored with localId null.
                            con.localId = null;
                            con.save();
                        }
                    }
                    subscriber.onNext("");
                    subscriber.onCompleted();
                }
            });
            fetchCalls = fetchCalls.onErrorReturn(new Func1<Throwable, String>() {
                @Override
                public String call(Throwable throwable) {
                    return "";
                }
            }).doOnNext(new Action1<String>() {
                @Override
                public void call(String s) {
                    CustomLoadActivity.stopLoading();
                }
            });
            fetchCalls
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        CustomLoadActivity.stopLoading();
                        mView.closeActivity();
                    }
                });
        }
    }

    /**
     * Marks all items checked through the model and the adapter from getAdapter, then shows the
     * snackbar without consulting canLoad.
     */
    public void pickAll(List<Contact> list) {
        mModel.setAllItemsChecked(list, mAdapter);
        mView.showSnackbar();
    }

    /**
     * The counterpart of pickAll: it unchecks every item and hides the snackbar.
     */
    public void pickNon(List<Contact> list) {
        mModel.setAllItemsNotChecked(list, mAdapter);
        mView.dismissSnackbar();
    }

    @Override
    public void setmView(SyncContactsView view) {
        this.mView = view;
    }
}
