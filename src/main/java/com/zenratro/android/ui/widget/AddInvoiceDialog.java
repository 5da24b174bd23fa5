/*
 * Builds an invoice-entry dialog from the my_add_invoic_new layout in the MyProgressDialog style
 * and exposes each child view it finds as a public field. It attaches no listeners or data, so the
 * caller wires the buttons, reads the radio choice and text, and fills the spinner.
 */
package com.zenratro.android.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.zenratro.android.R;

public class AddInvoiceDialog extends Dialog{

	public Button confirmButton;
	public Button cancelButton;
	public RadioButton personalRadio;
	public RadioButton companyRadio;
	public EditText companyNameEdit;
	public Spinner contextSpinner;
	public ImageView lineBackground;
	
	public AddInvoiceDialog(Context context) {
		// The content view must be set before the lookups below, because findViewById searches the
		// dialog's current content and returns null for views that are not there.
		super(context, R.style.MyProgressDialog);
        this.setContentView(R.layout.my_add_invoic_new);
        confirmButton = (Button)this.findViewById(R.id.btu_on);
        cancelButton = (Button)this.findViewById(R.id.btu_off);
        personalRadio = (RadioButton)this.findViewById(R.id.add_invoice_geren);
        companyRadio = (RadioButton)this.findViewById(R.id.add_invoice_danwei);
        companyNameEdit = (EditText)this.findViewById(R.id.add_invoice_edit_danwei_name);
        contextSpinner = (Spinner)this.findViewById(R.id.add_invoice_spinner_context);
        lineBackground = (ImageView)this.findViewById(R.id.edit_line_bg);
        
        
	}
}
