/*
 * Negative-button handler that does nothing itself, because AlertDialog dismisses the dialog after
 * any of its buttons is clicked.
 */
package com.zenratro.android.adapter;

import android.content.DialogInterface;

    class DismissDialogListener
        implements android.content.DialogInterface.OnClickListener {


        public void onClick(DialogInterface dialog, int which) {
            
        }
    }
