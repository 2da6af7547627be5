package com.norsarel.salescontacts.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Dialog listing the given strings; tapping one passes it to the callback and closes the dialog.
 */
public class PickerNumberFragment extends DialogFragment{

    private static final String ITEMS = "items";
    private String[] mItems;
    private PickNumberCallBack mCallBack;

    public static PickerNumberFragment newInstance(String[] items, PickNumberCallBack callBack) {
        Bundle args = new Bundle();

        PickerNumberFragment fragment = new PickerNumberFragment();
        fragment.setArguments(args);
        // The items go into the arguments, which the system gives back when it recreates the
        // dialog. The callback cannot go there, so a recreated dialog calls back its activity.
        args.putStringArray(ITEMS, items);
        fragment.mCallBack = callBack;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mItems = getArguments().getStringArray(ITEMS);
        if (mCallBack == null) mCallBack = (PickNumberCallBack) getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(mItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes mItems.
                mCallBack.onChange(mItems[which]);
                dismiss();
            }
        });
        return builder.create();
    }

    public interface PickNumberCallBack {
        void onChange(String item);
    }

}
