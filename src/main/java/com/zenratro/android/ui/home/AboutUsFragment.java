/*
 * Builds the about screen from the more_about layout. The app name comes from resources and the
 * version from ScreenUtils.getVersionName. The back image calls myApp.goHome.
 */
package com.zenratro.android.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.common.BaseFragment;
import com.zenratro.android.common.ScreenUtils;

/**
 * 关于我们(碎片形式)：应用名称和版本号，返回按钮回到首页
 */
public class AboutUsFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so layout parameters declared on the layout's root are not
		// applied here.
		View view = inflater.inflate(R.layout.more_about, null);

		TextView textAppName = (TextView) view.findViewById(R.id.textAppName);
		TextView textVersion = (TextView) view.findViewById(R.id.textVersion);
		textAppName.setText(getString(R.string.app_name));
		textVersion.setText("版本号：" + ScreenUtils.getVersionName(getActivity()));

		ImageView imageBack = (ImageView) view.findViewById(R.id.imageBack);
		imageBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myApp.goHome();
			}
		});
		return view;
	}
}
