/*
 * Switches the MainActivity's tab host to the tab tagged home, type, mystore or cart, depending on
 * which tab view was clicked.
 */
package com.zenratro.android;

import android.view.View;

class TabClickListener implements View.OnClickListener
{
	final MainActivity activity;
	
	TabClickListener(MainActivity a)
	{
		activity = a;
	}
	
	@Override
	public void onClick(View v)
	{
		// Any other view id matches no case and leaves the current tab unchanged.
		switch(v.getId())
		{
			case R.id.main_tab_home:
			{
				activity.tabHost.setCurrentTabByTag("home");
				break;
			}
			case R.id.main_tab_type:
			{
				activity.tabHost.setCurrentTabByTag("type");
				break;
			}
			case R.id.main_tab_mystore:
			{
				activity.tabHost.setCurrentTabByTag("mystore");
				break;
			}
			case R.id.main_tab_cart:
			{
				activity.tabHost.setCurrentTabByTag("cart");
				break;
			}
		}
	}
}
