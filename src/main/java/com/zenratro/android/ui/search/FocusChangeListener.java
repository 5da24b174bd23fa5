/*
 * Focus handler that shows SearchFragment's history panel when the search box gains focus.
 */
package com.zenratro.android.ui.search;

import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener {
    final SearchFragment fragment;

    FocusChangeListener(SearchFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Losing focus changes nothing, so the panel stays shown; the clear button appears only if
        // the cached searchList holds entries.
        if(hasFocus){
            fragment.historyLayout.setVisibility(View.VISIBLE);
            if(fragment.searchList!=null&&fragment.searchList.size()>0){
                fragment.clearButton.setVisibility(View.VISIBLE);
            }else{
                fragment.clearButton.setVisibility(View.GONE);
            }
        }
    }
}
