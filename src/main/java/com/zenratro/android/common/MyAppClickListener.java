/*
 * Click listener that calls goHome on the myApp of its owning BaseActivity, whichever view was
 * clicked.
 */
package com.zenratro.android.common;

import android.view.View;

class MyAppClickListener implements View.OnClickListener {
    MyAppClickListener(final BaseActivity activity) {
        owner = activity;
    }
    
    final BaseActivity owner;
    
    public void onClick(final View v) {
        owner.myApp.goHome();
    }
}
