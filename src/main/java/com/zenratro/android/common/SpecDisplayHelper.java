/*
 * Binds a spec list into three views. Color-type specs become a swatch button, or a text label
 * when no drawable can be made. Other specs fill a plain text view.
 */
package com.zenratro.android.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenratro.android.model.Spec;

import java.util.ArrayList;

public class SpecDisplayHelper {

	public Context context;

	public ArrayList<Spec> specs;

	public String type;

	public SpecDisplayHelper(Context ctx, ArrayList<Spec> specList, String type) {
		this.context = ctx;
		this.specs = specList;
		this.type = type;
	}

	public void bindSpecs(ImageButton colorBtn, TextView colorText, TextView colorTv) {
		boolean isColor = "颜色".equals(type);
		// Every spec writes into the same views, so after the loop they show the last spec; an
		// empty list leaves them untouched.
		for (Spec one : specs) {
			if (isColor) {
				Drawable bg = ColorDrawableUtil.getColorBackground(context, one.getSpecName());
				// 没有配置的颜色 根据规格名指定的颜色值生成
				if (bg == null) {
					// Example: name ff0000 misses the background map as ff0000色, then becomes a
					// red oval here; a name that fits neither way yields null and is shown as
					// text.
					bg = ColorDrawableUtil.createGradientDrawable(one.getSpecName());
				}

				if (bg != null) {
					colorBtn.setVisibility(View.VISIBLE);
					colorText.setVisibility(View.GONE);
					colorBtn.setBackgroundDrawable(bg);
				} else {// 如果背景为空 显示文字
					colorBtn.setVisibility(View.GONE);
					colorText.setVisibility(View.VISIBLE);
					colorText.setText(one.getSpecName());
				}
			} else {
				colorTv.setVisibility(View.VISIBLE);
				colorTv.setText(one.getSpecName());
			}
		}
	}
}
