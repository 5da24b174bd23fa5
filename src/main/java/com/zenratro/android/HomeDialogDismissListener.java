/*
 * Dialog button handler that only dismisses its dialog; the HomeActivity it keeps is never used in
 * the click.
 */
package com.zenratro.android;

import android.content.DialogInterface;

class HomeDialogDismissListener implements DialogInterface.OnClickListener {
    final HomeActivity homeActivity;

    HomeDialogDismissListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
