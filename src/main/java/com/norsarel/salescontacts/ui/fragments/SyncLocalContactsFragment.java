/*
 * Shows a list of contacts and lets the user confirm saving them to or deleting them from the
 * phone, depending on a flag chosen at creation. onViewCreated binds the views, builds the
 * dependency component, injects the presenter, registers this fragment as its view and asks it to
 * load contacts for the flag. The view-interface methods then fill the list, show or dismiss a
 * single action snackbar, or finish the activity. The snackbar's action opens a confirmation
 * dialog, and a confirm hands the current list to the presenter to save or delete. While a
 * snackbar is up, the list layout gets a bottom margin.
 */
package com.norsarel.salescontacts.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.norsarel.salescontacts.R;
import com.norsarel.salescontacts.database.items.Contact;
import com.norsarel.salescontacts.di.components.DaggerSyncContactsComponent;
import com.norsarel.salescontacts.di.components.SyncContactsComponent;
import com.norsarel.salescontacts.di.modules.SyncContactsModule;
import com.norsarel.salescontacts.mvp.interfaces.SyncContactsView;
import com.norsarel.salescontacts.presenters.SyncContactsPresenter;

import java.util.List;

import javax.inject.Inject;

public class SyncLocalContactsFragment extends Fragment implements SyncContactsView {

	@BindView(R.id.list) RecyclerView mList;
	@BindView(R.id.list_relative) RelativeLayout mListLayout;
	@BindView(R.id.no_contacts_layout) RelativeLayout mNoContactsLayout;
	@BindView(R.id.top_layout) LinearLayout mTopLayout;

	@BindDimen(R.dimen.pick_contacts_bottom_margin) int mBottomMargin;

	@BindString(R.string.sync_local_sync_message) String mSyncMessage;
	@BindString(R.string.sync_local_unsync_message) String mUnsyncMessage;
	@BindString(R.string.sync_local_snack_sync_message) String mSnackSyncMessage;
	@BindString(R.string.sync_local_snack_unsync_message) String mSnackUnsyncMessage;
	@BindString(R.string.sync_local_snack_bnt_sync) String mSnackSyncBtnTxt;
	@BindString(R.string.sync_local_snack_bnt_unsync) String mSnackUnsyncBtnTxt;

	@Inject
	public SyncContactsPresenter mPresenter;

	private SyncContactsComponent mComponent;
	private List<Contact> mContacts;
	private static final String IS_SYNC = "is_sync";
	private boolean isSync;
	private View view;
	private Snackbar mSnackbar;

	public static SyncLocalContactsFragment newInstance(boolean isSync) {
		Bundle args = new Bundle();
		SyncLocalContactsFragment fragment = new SyncLocalContactsFragment();
		// The flag put afterwards still reaches the fragment, because it is the same Bundle
		// object.
		fragment.setArguments(args);
		// The flag goes into the arguments, which the system gives back when it recreates the
		// fragment. It picks both the presenter load and which snackbar is shown.
		args.putBoolean(IS_SYNC, isSync);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.sync_contacts_frame, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binding comes first so mList and the other views exist before the presenter can call
		// back into initList.
		ButterKnife.bind(this, view);

		mComponent = DaggerSyncContactsComponent.builder()
				.syncContactsModule(new SyncContactsModule(getContext()))
				.build();
		mComponent.inject(this);
		// The presenter must know its view before getAllContacts, which is the last step.
		mPresenter.setmView(this);
		isSync = getArguments().getBoolean(IS_SYNC);
		mPresenter.getAllContacts(isSync);
	}

	@Override
	public void initList(List<Contact> contacts) {
		mContacts = contacts;
		mList.setLayoutManager(new LinearLayoutManager(getContext()));
		mList.setAdapter(mPresenter.getAdapter(mContacts, getContext()));
		// An empty list shows the no-contacts layout and hides the top bar. A null list goes to
		// the else branch and shows the top bar. The adapter is set in every case.
		if (mContacts != null && mContacts.size() == 0) {
			mNoContactsLayout.setVisibility(View.VISIBLE);
			mTopLayout.setVisibility(View.GONE);
		} else {
			mNoContactsLayout.setVisibility(View.GONE);
			mTopLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showSnackbar() {
		if (isSync) {
			startSyncSnackbar();
		} else {
			startUnsyncSnackbar();
		}
	}

	private void startSyncSnackbar() {
		// While a snackbar exists, repeat calls do nothing, so only one is shown and the margin is
		// set once.
		if (mSnackbar == null) {
			mSnackbar = Snackbar.make(view, mSnackSyncMessage, Snackbar.LENGTH_INDEFINITE)
					.setAction(mSnackSyncBtnTxt, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The action does nothing when there are no contacts. Otherwise the
							// dialog's onSuccess starts the save and onDismiss does nothing.
							if (mContacts != null && mContacts.size() > 0) {
								MainDialogFragment dialogFragment = MainDialogFragment.newInstance(mSyncMessage,
										new MainDialogFragment.MainDialogCallBack() {
											@Override
											public void onSuccess() {
												startSync();
											}

											@Override
											public void onDismiss() {
											}
										});
								dialogFragment.show(getChildFragmentManager(), "Save in phone?");
							}
						}
					});
			// LENGTH_INDEFINITE keeps it visible until dismissSnackbar runs.
			mSnackbar.show();
			setBottomMargin(true);
		}
	}

	private void startUnsyncSnackbar() {
		if (mSnackbar == null) {
			mSnackbar = Snackbar.make(view, mSnackUnsyncMessage, Snackbar.LENGTH_INDEFINITE)
					.setAction(mSnackUnsyncBtnTxt, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Same guard as the sync action; a confirm here deletes instead of
							// saves.
							if (mContacts != null && mContacts.size() > 0) {
								MainDialogFragment dialogFragment = MainDialogFragment.newInstance(mUnsyncMessage,
										new MainDialogFragment.MainDialogCallBack() {
											@Override
											public void onSuccess() {
												startUnsync();
											}

											@Override
											public void onDismiss() {
											}
										});
								dialogFragment.show(getChildFragmentManager(), "Delete from phone?");
							}
						}
					});
			mSnackbar.show();
			setBottomMargin(true);
		}
	}

	@Override
	public void dismissSnackbar() {
		if (mSnackbar != null) {
			mSnackbar.dismiss();
			// Clearing the reference lets the next showSnackbar build a fresh snackbar.
			mSnackbar = null;
			setBottomMargin(false);
		}
	}

	@OnCheckedChanged(R.id.pick_checkbox)
	public void pickItemsChange(boolean checked) {
		// Sends the list last given to initList, so a change before initList sends null.
		if (checked) {
			mPresenter.pickAll(mContacts);
		} else {
			mPresenter.pickNon(mContacts);
		}
	}

	@Override
	public void closeActivity() {
		getActivity().finish();
	}

	private void startSync() {
		// Saves whatever list initList last stored, not a filtered selection made here.
		mPresenter.saveData(mContacts, getContext());
	}

	private void startUnsync() {
		mPresenter.deleteData(mContacts, getContext());
	}


	/**
	 * Each call replaces mListLayout's params with fresh MATCH_PARENT ones. true gives a bottom
	 * margin of mBottomMargin pixels and false gives zero, so any other layout rules the view had
	 * are dropped.
	 */
	private void setBottomMargin(boolean setUp) {
		if (setUp) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			params.setMargins(0, 0, 0, mBottomMargin);
			mListLayout.setLayoutParams(params);
		} else {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			params.setMargins(0, 0, 0, 0);
			mListLayout.setLayoutParams(params);
		}
	}
}
