package com.zenratro.android.common;

import android.view.View;

/**
 * Click handler that finishes the owning activity, whichever view was clicked.
 */
class FinishClickListener implements View.OnClickListener {
    FinishClickListener(final BaseActivity activity) {
        owner = activity;
    }
    
    final BaseActivity owner;
    
    public void onClick(final View v) {
        owner.finish();
    }
}
