/*
 * Handles the edit icon by parsing the row position that AddressAdapter tagged on the view and
 * calling the fragment's openUpdateActivity with it.
 */
package com.zenratro.android.ui.address;

import android.view.View;

class EditClickListener implements View.OnClickListener {
    final AddressAdapter adapter;
    
    EditClickListener(AddressAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = Integer.valueOf(v.getTag().toString());
        adapter.owner.openUpdateActivity(position);
    }
}
