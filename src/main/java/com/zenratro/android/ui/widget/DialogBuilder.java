/*
 * Collects title, message and button settings through chained setters and turns them into a
 * ThemedDialog in create(). Button clicks go through PositiveButtonListener and
 * NegativeButtonListener, which read this builder's listener fields when clicked and forward the
 * dialog with the matching DialogInterface button constant.
 */
package com.zenratro.android.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenratro.android.R;

public class DialogBuilder {

	private Context context;

	private String title;
	private String message;
	private String positiveText;
	private String negativeText;
	private View customView;

	/**
	 * Package-private so the button listener classes can read them; because they are read on each
	 * click, calling a setter after create() changes the callback of an already built dialog.
	 */
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener;

	public DialogBuilder(Context ctx) {
		this.context = ctx;
	}

	/**
	 * Call the setters first: create() copies title, message and button texts into the views once,
	 * so texts set afterwards do not reach the returned dialog.
	 */
	public ThemedDialog create() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ThemedDialog dialog = new ThemedDialog(context, R.style.Dialog);
		
		View layout = inflater.inflate(R.layout.dialog_normal_layout, null);

		dialog.addContentView(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		((TextView) layout.findViewById(R.id.title)).setText(title);
		// A null text hides the button; a text with a null listener shows the button but attaches
		// no click handler, so tapping it neither calls back nor dismisses.
		if (positiveText != null) {
			((Button) layout.findViewById(R.id.positiveButton))
					.setText(positiveText);
			if (positiveListener != null) {
				((Button) layout.findViewById(R.id.positiveButton))
						.setOnClickListener(new PositiveButtonListener(this,
								dialog));
			}
		} else {
			layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
		}
		if (negativeText != null) {
			((Button) layout.findViewById(R.id.negativeButton))
					.setText(negativeText);
			if (negativeListener != null) {
				((Button) layout.findViewById(R.id.negativeButton))
						.setOnClickListener(new NegativeButtonListener(this,
								dialog));
			}
		} else {
			layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
		}

		// A message wins over a custom view; with both null, neither area is made visible or
		// filled here, so the layout's own defaults apply.
		if (message != null) {
			((TextView) layout.findViewById(R.id.message))
					.setVisibility(View.VISIBLE);
			((LinearLayout) layout.findViewById(R.id.message_ll))
					.setVisibility(View.GONE);
			((TextView) layout.findViewById(R.id.message)).setText(message);
		} else if (customView != null) {
			((TextView) layout.findViewById(R.id.message))
					.setVisibility(View.GONE);
			((LinearLayout) layout.findViewById(R.id.message_ll))
					.setVisibility(View.VISIBLE);
			((LinearLayout) layout.findViewById(R.id.message_ll))
					.removeAllViews();
			((LinearLayout) layout.findViewById(R.id.message_ll)).addView(
					customView, new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		dialog.setContentView(layout);
		return dialog;
	}

	public DialogBuilder setTitle(int title) {
		this.title = (String) context.getText(title);
		return this;
	}

	public DialogBuilder setMessage(String s) {
		this.message = s;
		return this;
	}

	public DialogBuilder setPositiveButton(String text,
			DialogInterface.OnClickListener listener) {
		positiveText = text;
		positiveListener = listener;
		return this;
	}

	public DialogBuilder setNegativeButton(String text,
			DialogInterface.OnClickListener listener) {
		negativeText = text;
		negativeListener = listener;
		return this;
	}

}
