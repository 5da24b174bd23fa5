/*
 * Dialog button handler for a successful red-packet claim. It opens the red-packet list through
 * MyApp, reaching the activity via the owning callback, and then closes the dialog.
 */
package com.zenratro.android;

import android.content.DialogInterface;

import com.zenratro.android.ui.mystore.HongbaoListFragment;

class OpenHongbaoListClickListener implements DialogInterface.OnClickListener {
    final HongbaoResponseCallback owner;

    OpenHongbaoListClickListener(HongbaoResponseCallback callback) {
        owner = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HongbaoListFragment hongbaoListFragment = new HongbaoListFragment();
        // The fragment is shown with an empty title string.
        this.owner.homeActivity.app.showFragmentWithTitle(hongbaoListFragment, "");

        dialog.dismiss();
    }
}
