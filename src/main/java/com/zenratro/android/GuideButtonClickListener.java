/*
 * Click listener for the guide screen: every tap, whatever view was clicked, calls
 * GuideActivity.openHome to leave the guide for the home screen.
 */
package com.zenratro.android;

import android.view.View;

class GuideButtonClickListener implements android.view.View.OnClickListener {
    final GuideActivity guideActivity;

    GuideButtonClickListener(GuideActivity guideactivity) {
        guideActivity = guideactivity;
    }

    @Override
    public void onClick(View view) {
        guideActivity.openHome();
    }
}
