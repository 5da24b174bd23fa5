/*
 * Defers one of two invoice reloads on SelectInvoicePopupWindow until the UI thread.
 * doInBackground just returns biaoshi, and onPostExecute branches on the stored field.
 */
package com.zenratro.android.ui.mystore;

import android.os.AsyncTask;

class InvoiceDataLoadTask extends AsyncTask<Integer, Void, Integer> {
	
	private final SelectInvoicePopupWindow activity;
	private int biaoshi;
	private String area_id;
 
    public InvoiceDataLoadTask(final SelectInvoicePopupWindow activity, int biaoshi, String area_id) {
        super();
        this.activity = activity;
        this.biaoshi = biaoshi;
        this.area_id = area_id;
    }
    
	
	@Override
	protected Integer doInBackground(Integer... params) {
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
          // A biaoshi of 2 loads the invoice context. Every other value, including 0, loads the
          // invoice title.
          if (biaoshi == 2) {
        	  this.activity.loadingInvoiceContextData();
          } else {
        	  this.activity.loadingInvoiceTitleData();
          }
    }
}
