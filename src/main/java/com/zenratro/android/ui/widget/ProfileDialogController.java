/*
 * Creates and dismisses a themed dialog that shows the profile layout. createDialog must run
 * before dismissDialog, which otherwise meets a null dialog, and each new createDialog replaces
 * the dialog that dismissDialog acts on.
 */
package com.zenratro.android.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenratro.android.R;

public class ProfileDialogController {
	private Context context;
	private ThemedDialog dialog;
	public ProfileDialogController(Context context) {
		this.context = context;
	}
	public ThemedDialog createDialog() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialog = new ThemedDialog(context, R.style.Dialog);
		
		View layout = inflater.inflate(R.layout.profile_dialog, null);
		// The layout is added with full width and wrapped height before setContentView installs it
		// as the content.
		dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.setContentView(layout);
		
		return dialog;
	}
	public void dismissDialog(){
		dialog.dismiss();
	}
}
