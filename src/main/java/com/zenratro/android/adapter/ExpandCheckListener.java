/*
 * Records whether the row at a fixed position is expanded, using the adapter's shared
 * expandedPositions map. It then redraws the list so that getView shows or hides that row's code
 * layout.
 */
package com.zenratro.android.adapter;

import android.widget.CompoundButton;

    class ExpandCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {

        ExpandCheckListener(VirtualOrderAdapter adapter, int position) {
            super();
			this.adapter = adapter;this.position = position;
        }

        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
           // Only true values are ever stored, because unchecking removes the key rather than
           // storing false.
           if(isChecked ){
        	   adapter.expandedPositions.put(position, isChecked);
           }else{
        	   adapter.expandedPositions.remove(position);
           }
          
           adapter.notifyDataSetChanged();
           
        }

        private final VirtualOrderAdapter adapter;
        private final int position;
    }
