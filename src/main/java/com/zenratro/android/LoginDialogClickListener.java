/*
 * Dialog button handler that closes the dialog and opens the login screen from HomeActivity for a
 * result.
 */
package com.zenratro.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.zenratro.android.ui.mystore.LoginActivity;

class LoginDialogClickListener implements DialogInterface.OnClickListener {

    final HomeActivity homeActivity;

    LoginDialogClickListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(homeActivity, LoginActivity.class);
        // Request code 2 comes back with the login result. It is distinct from code 1, which
        // SlidingMenuItemClickListener uses for the scanner.
        homeActivity.startActivityForResult(intent, 2);
    }
}
