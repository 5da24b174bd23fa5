/*
 * Builds an update dialog from the my_update layout in the MyProgressDialog style and exposes its
 * two buttons, progress bar, progress text, two LinearLayout sections and two version texts as
 * public fields. It sets no listeners, text or visibility itself, so the caller fills the version
 * texts, drives the progress bar and handles every click.
 */
package com.zenratro.android.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenratro.android.R;

public class UpdateDialog extends Dialog{
    
	public Button confirmButton;
	public Button cancelButton;
	public ProgressBar progressBar;
	public TextView progressText;
	public LinearLayout progressLayout;
	public LinearLayout infoLayout;
	public TextView newVersionText;
	public TextView currentVersionText;
	
	public UpdateDialog(Context context) {
		super(context, R.style.MyProgressDialog);
        this.setContentView(R.layout.my_update);
        confirmButton = (Button)this.findViewById(R.id.btu_on);
        cancelButton = (Button)this.findViewById(R.id.btu_off);
        progressBar = (ProgressBar)this.findViewById(R.id.progress);
        progressText = (TextView)this.findViewById(R.id.shuzhi);
        progressLayout = (LinearLayout)this.findViewById(R.id.ll);
        infoLayout = (LinearLayout)this.findViewById(R.id.info);
        newVersionText = (TextView)this.findViewById(R.id.new_version);
        currentVersionText = (TextView)this.findViewById(R.id.cur_version);
	}
}
