/*
 * RelativeLayout that, once inflated from XML, finds its title, message and three button children
 * by id; the setMessage and setTitle overloads then write straight into the title and message
 * TextViews.
 */
package com.zenratro.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenratro.android.R;

public class iphoneDialogView extends  RelativeLayout {
    private  TextView titleView,messageView;
    private Button yesButton,noButton,cancelButton;
   
    
    
	public iphoneDialogView(Context context) {
		super(context);
	}
	
	
	public iphoneDialogView(Context context, AttributeSet attrs) {
		super(context,attrs);
	}
   
	@Override
	protected void onFinishInflate(){
		titleView = (TextView)findViewById(R.id.dialog_title);
		messageView = (TextView)findViewById(R.id.dialog_message);
		
		yesButton = (Button)findViewById(R.id.dialog_yes);
		noButton = (Button)findViewById(R.id.dialog_no);
		cancelButton = (Button)findViewById(R.id.dialog_cancel);
		
		super.onFinishInflate();
	}
	
	public void setMessage(int resid){
		messageView.setText(resid);
	}

	public void setMessage(CharSequence message){
		messageView.setText(message);
	}
	
	public void setTitle(int titleid){
		titleView.setText(titleid);
	}
	
	public void setTitle(CharSequence title){
		titleView.setText(title);
	}
	
}
