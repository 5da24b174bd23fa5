/*
 * Builds a dialog from the my_address_dialog layout with two buttons and three spinners, all
 * exposed as public fields for the caller to wire and fill.
 */
package com.zenratro.android.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.Spinner;

import com.zenratro.android.R;

public class AddressDialog extends Dialog{

	public Button confirmButton;
	public Button cancelButton;
	public Spinner provinceSpinner;
	public Spinner citySpinner;
	public Spinner districtSpinner;
	
	public AddressDialog(Context context) {
		super(context, R.style.MyProgressDialog);
        this.setContentView(R.layout.my_address_dialog);
        confirmButton = (Button)this.findViewById(R.id.btu_on);
        cancelButton = (Button)this.findViewById(R.id.btu_off);
        // No adapters or listeners are set here, so any link between provinceSpinner, citySpinner
        // and districtSpinner is left to the caller.
        provinceSpinner = (Spinner)this.findViewById(R.id.spinner_shengID);
        citySpinner = (Spinner)this.findViewById(R.id.spinner_shiID);
        districtSpinner = (Spinner)this.findViewById(R.id.spinner_quID);
	}
}
