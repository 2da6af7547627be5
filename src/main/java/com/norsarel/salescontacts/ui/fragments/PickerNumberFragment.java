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

    private String[] mItems;
    private PickNumberCallBack mCallBack;

    public static PickerNumberFragment newInstance(String[] items, PickNumberCallBack callBack) {
        Bundle args = new Bundle();

        PickerNumberFragment fragment = new PickerNumberFragment();
        fragment.setArguments(args);
        // Items and callback are kept only in fields, not in the arguments Bundle.
        fragment.mItems = items;
        fragment.mCallBack = callBack;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final  CharSequence[] items = mItems;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes items, the same array as mItems.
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
