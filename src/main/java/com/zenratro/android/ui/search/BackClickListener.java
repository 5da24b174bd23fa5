/*
 * Click handler that holds its SearchFragment and, on any click, calls goHome on that fragment's
 * myApp.
 */
package com.zenratro.android.ui.search;

import android.view.View;

class BackClickListener implements View.OnClickListener{
 final SearchFragment fragment;

 BackClickListener(SearchFragment fragment){
     this.fragment=fragment;
 }

    @Override
    public void onClick(View v) {
        fragment.myApp.goHome();
    }
}
