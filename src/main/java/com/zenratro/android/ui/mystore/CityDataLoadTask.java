/*
 * Defers a province, city or area reload on SelectCityPopupWindow until the UI thread. The
 * background step does no work; it only returns biaoshi. onPostExecute then reads the stored
 * fields, not that result, and picks which loader to call.
 */
package com.zenratro.android.ui.mystore;

import android.os.AsyncTask;

class CityDataLoadTask extends AsyncTask<Integer, Void, Integer> {
	
	private final SelectCityPopupWindow activity;
	private int biaoshi;
	private String area_id;
 
    public CityDataLoadTask(final SelectCityPopupWindow activity, int biaoshi, String area_id) {
        super();
        this.activity = activity;
        this.biaoshi = biaoshi;
        this.area_id = area_id;
    }
    
	
	@Override
	protected Integer doInBackground(Integer... params) {
		// A biaoshi of 0 returns null, but onPostExecute never reads the result, so both branches
		// behave the same afterwards.
		if (this.biaoshi != 0) {
			return biaoshi;
		}
		
		return null;
	}

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
 
    @Override
    protected void onPostExecute(Integer newModel) {
          super.onPostExecute(newModel);
          // area_id must be non-null whenever biaoshi is 1, 2 or 3. The value "-1" skips the
          // reload, and any other biaoshi does nothing.
          if (biaoshi == 1 && !area_id.equals("-1")) {
        	  this.activity.loadingProvinceData(this.area_id);
          } else if (biaoshi == 2 && !area_id.equals("-1")) {
        	  this.activity.loadingCityData(this.area_id);
          } else if (biaoshi == 3 && !area_id.equals("-1")) {
        	  this.activity.loadingAreaData(this.area_id);
          }
    }
}
