/*
 * Base activity on FinalActivity that gives subclasses shared UI and result-handling helpers.
 * onCreate caches the MyApp instance in myApp, which setCartNumBg reads, so subclasses must call
 * super.onCreate first. A server result string counts as success only when it equals "1"; on
 * failure it is parsed as JSON for an "error" field, which is shown as a toast. One progress
 * dialog per activity is created lazily and then shared by the show and dismiss methods.
 */
package com.zenratro.android.common;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenratro.android.R;

import java.text.DecimalFormat;

import net.tsz.afinal.FinalActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends FinalActivity {
	public String TAG = getClass().getSimpleName();
	public MyApp myApp;
	public ImageView imageBack;
	protected Dialog dialog;

	public void showMsg( String msg ) {
		Toast.makeText( this, msg, Toast.LENGTH_SHORT ).show();
	}

	public String getString( TextView textView ) {
		return textView.getText().toString();
	}

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		// The cast only holds if the application class is MyApp; until this runs, myApp is null.
		myApp = (MyApp) getApplication();
	}

	// 使返回按钮可用
	protected void enableBackBtn() {
		enableBackBtn( R.id.imageBack );
	}

	/**
	 * The lookup searches the current content view, so call this after setContentView; if the id
	 * is missing, the button is simply left unwired.
	 */
	protected void enableBackBtn( int resId ) {
		imageBack = (ImageView) findViewById( resId );
		if ( imageBack != null ) {
			imageBack.setOnClickListener( new FinishClickListener( this ) );
		}
	}

	// 使首页按钮可用
	public void enableHomePageBtn() {
		enableHomePageBtn( R.id.homeBtn );
	}

	public void enableHomePageBtn( int resId ) {
		ImageView btn = (ImageView) findViewById( resId );
		if ( btn != null ) {
			btn.setOnClickListener( new MyAppClickListener( this ) );
		}
	}

	/**
	 * A homeTitle TextView in the layout is preferred; layouts without one fall back to the window
	 * title.
	 */
	public void setTitle( String title ) {
		TextView textView = (TextView) findViewById( R.id.homeTitle );
		if ( textView != null ) {
			textView.setText( title );
		}
		else {
			super.setTitle( title );
		}
	}

	/**
	 * Blank or "null" input returns an empty string; otherwise the value is parsed and formatted
	 * with two decimals, e.g. "12.5" gives "12.50". Non-numeric text throws NumberFormatException
	 * from Double.valueOf.
	 */
	public String convertPriceInfo( String value ) {
		String info = "";
		if ( isNotEmpty( value ) ) {
			double dvalue = Double.valueOf( value );
			DecimalFormat format = new DecimalFormat( "0.00" );
			info = format.format( dvalue );
		}
		return info;
	}

	/**
	 * Wraps the value in an HTML font tag, e.g. ("5", "#ff0000") gives <font
	 * color="#ff0000">5</font>.
	 */
	public String getColorString( String value, String color ) {
		String info = "<font color=\"" + color + "\">" + value + "</font>";
		return info;
	}

	protected boolean isEmpty( TextView value ) {
		return isEmpty( value.getText().toString() );
	}

	/**
	 * Null, empty and whitespace-only text are empty, and so is the literal word null in any case
	 * after trimming, e.g. " NULL " counts as empty.
	 */
	protected boolean isEmpty( String value ) {
		boolean result = false;
		if ( TextUtils.isEmpty( value ) || value.trim().equals( "" ) ) {
			result = true;
		}
		else if ( value.trim().equalsIgnoreCase( "null" ) ) {
			result = true;
		}
		return result;
	}

	protected boolean isNotEmpty( TextView value ) {
		return !isEmpty( value );
	}

	public boolean isNotEmpty( String value ) {
		return !isEmpty( value );
	}

	public boolean isSuccess( String result ) {
		return "1".equals( result );
	}

	/**
	 * Shows the action name with a success or failure suffix. On failure it also tries to show the
	 * server's own error message, parsed from result.
	 */
	public boolean isSuccess( String result, String info ) {
		boolean success = false;
		if ( "1".equals( result ) ) {
			success = true;
			showMsg( info + "成功" );
		}
		else {
			showMsg( info + "失败" );
			displayErrorInfo( result );
		}
		return success;
	}

	public boolean isDeleteSuccess( String result ) {
		return isSuccess( result, "删除" );
	}

	public boolean isUpdateSuccess( String result ) {
		return isSuccess( result, "修改" );
	}

	/**
	 * Returns true only when result parses as a JSON object with an "error" string, which is then
	 * shown. Malformed JSON or a missing key throws JSONException, which is logged and yields
	 * false.
	 */
	public boolean displayErrorInfo( String result ) {
		boolean hasError = false;
		try {
			if ( !TextUtils.isEmpty( result ) ) {
				String info = new JSONObject( result ).getString( "error" );
				if ( info != null ) {
					showMsg( info );
					hasError = true;
				}
			}
		} catch ( JSONException e ) {
			e.printStackTrace();
		}
		return hasError;
	}

	/**
	 * Parses the same way as displayErrorInfo but shows nothing; returns null when result is
	 * empty, is not JSON or has no "error".
	 */
	public String getErrorInfo( String result ) {
		String info = null;
		try {
			if ( !TextUtils.isEmpty( result ) ) {
				info = new JSONObject( result ).getString( "error" );
			}
		} catch ( JSONException e ) {
			e.printStackTrace();
		}
		return info;
	}

	// 操作时显示进度条
	protected void showProgressDialog() {
		showProgressDialog( null );
	}

	/**
	 * The dialog is built once and reused, so msg only applies on the first call; later calls just
	 * show the existing dialog if it is hidden.
	 */
	protected void showProgressDialog( String msg ) {
		if ( dialog == null ) {
			dialog = new Dialog( this );
			// A transparent window background lets only the inflated layout show.
			dialog.getWindow().setBackgroundDrawable( new ColorDrawable( android.graphics.Color.TRANSPARENT ) );
			dialog.setCanceledOnTouchOutside( true );
			View view = getLayoutInflater().inflate( R.layout.progress_dialog, null );
			if ( !TextUtils.isEmpty( msg ) ) {
				TextView msgText = (TextView) view.findViewById( R.id.msgText );
				msgText.setText( msg );
			}
			dialog.setContentView( view );

		}
		if ( !dialog.isShowing() ) {
			dialog.show();
		}
	}

	public void dismissProgressDialog() {
		if ( dialog != null && dialog.isShowing() ) {
			dialog.dismiss();
		}
	}

	public void startActivity( Class<?> cls ) {
		Intent intent = new Intent( this, cls );
		startActivity( intent );
	}

	/**
	 * Maps MyApp's total cart quantity to a badge drawable: 1 to 9 each have their own icon,
	 * anything above 9 shares the "more" icon, and 0 or negative gets the plain cart icon. E.g. 12
	 * items shows cart_icon_more.
	 */
	public void setCartNumBg( View view ) {

		int cartCount = myApp.getCartItemCount();

		if ( cartCount == 1 ) {
			view.setBackgroundResource( R.drawable.cart_icon_1 );
		}
		else if ( cartCount == 2 ) {
			view.setBackgroundResource( R.drawable.cart_icon_2 );
		}
		else if ( cartCount == 3 ) {
			view.setBackgroundResource( R.drawable.cart_icon_3 );
		}
		else if ( cartCount == 4 ) {
			view.setBackgroundResource( R.drawable.cart_icon_4 );
		}
		else if ( cartCount == 5 ) {
			view.setBackgroundResource( R.drawable.cart_icon_5 );
		}
		else if ( cartCount == 6 ) {
			view.setBackgroundResource( R.drawable.cart_icon_6 );
		}
		else if ( cartCount == 7 ) {
			view.setBackgroundResource( R.drawable.cart_icon_7 );
		}
		else if ( cartCount == 8 ) {
			view.setBackgroundResource( R.drawable.cart_icon_8 );
		}
		else if ( cartCount == 9 ) {
			view.setBackgroundResource( R.drawable.cart_icon_9 );
		}
		else if ( cartCount > 9 ) {
			view.setBackgroundResource( R.drawable.cart_icon_more );
		}
		else {
			view.setBackgroundResource( R.drawable.cart_icon );
		}
	}

}
