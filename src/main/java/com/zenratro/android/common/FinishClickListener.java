/*
 * Click listener that calls finish on its owning BaseActivity, whichever view was clicked.
 */
package com.zenratro.android.common;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    FinishClickListener(final BaseActivity activity) {
        owner = activity;
    }
    
    final BaseActivity owner;
    
    public void onClick(final View v) {
        owner.finish();
    }
}
