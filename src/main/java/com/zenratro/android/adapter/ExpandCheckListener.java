package com.zenratro.android.adapter;

import android.widget.CompoundButton;

    class ExpandCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {

        ExpandCheckListener(VirtualOrderAdapter virtualorderadapter, int i) {
            super();
			adapter = virtualorderadapter;position = i;
        }

        public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
           if(flag ){
        	   adapter.expandedPositions.put(position, flag);
           }else{
        	   adapter.expandedPositions.remove(position);
           }
          
           adapter.notifyDataSetChanged();
           
        }

        private final VirtualOrderAdapter adapter;
        private final int position;
    }
