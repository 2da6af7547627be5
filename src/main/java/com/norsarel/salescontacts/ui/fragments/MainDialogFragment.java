/*
 * Shows a confirm dialog for a message chosen by the caller. newInstance stores the message and
 * callback on a new fragment, and onCreateDialog builds an AlertDialog for the hosting activity
 * whose two buttons forward to that callback.
 */
package com.norsarel.salescontacts.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Dialog with a message, OK and Cancel. OK calls onSuccess and Cancel calls onDismiss; either
 * closes the dialog.
 */
public class MainDialogFragment extends DialogFragment {

    private String mMessage;
    private MainDialogCallBack mCallBack;

    public static MainDialogFragment newInstance(String message, MainDialogCallBack callBack) {
        Bundle args = new Bundle();

        MainDialogFragment fragment = new MainDialogFragment();
        // The arguments bundle stays empty.
        fragment.setArguments(args);
        // Message and callback are kept only in fields.
        fragment.mMessage = message;
        fragment.mCallBack = callBack;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(mMessage);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // mCallBack must be set through newInstance; the AlertDialog closes itself after
                // the button handler returns.
                mCallBack.onSuccess();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mCallBack.onDismiss();
            }
        });
        return builder.create();
    }

    /**
     * Each button press runs one of these two methods; closing the dialog another way runs
     * neither.
     */
    public interface MainDialogCallBack {
        void onSuccess();

        void onDismiss();
    }
}
