/*
 * Creates a new address from text fields and three cascading spinners, sharing the edit screen's
 * layout and checks but without prefill. onCreate loads provinces with area_id "0", and each
 * province or city choice loads the next level through loadAreas and AreaListCallback while the
 * select listeners record the ids. Submit runs the same validation, then posts the fields with no
 * address_id to the add operation with SaveAddressCallback.
 */
package com.zenratro.android.ui.address;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.galtevel.avalidations.EditTextValidator;
import com.galtevel.avalidations.ValidationModel;
import com.zenratro.android.R;
import com.zenratro.android.common.BaseActivity;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.model.CityList;
import com.zenratro.android.validation.LengthValidator;
import com.zenratro.android.validation.PhoneValidator;

import java.util.HashMap;
import java.util.regex.Pattern;

import net.tsz.afinal.annotation.view.ViewInject;

public class NewAddressActivity extends BaseActivity {
	@ViewInject(id = R.id.provinceSpinner)
	Spinner provinceSpinner;

	@ViewInject(id = R.id.citySpinner)
	Spinner citySpinner;

	@ViewInject(id = R.id.areaSpinner)
	Spinner areaSpinner;

	@ViewInject(id = R.id.detailText)
	EditText detailEdit;

	@ViewInject(id = R.id.receiverText)
	EditText receiverEdit;

	@ViewInject(id = R.id.phoneText)
	EditText phoneEdit;

	@ViewInject(id = R.id.telText1)
	EditText telEdit;

	@ViewInject(id = R.id.backImage)
	ImageButton backButton;

	private EditTextValidator addressValidator;
	private EditTextValidator phoneValidator;

	boolean provinceSelected;
	boolean citySelectedOnce;

	int provinceIndex;
	int cityIndex;
	
	String[] selectedNames = new String[3];
	/**
	 * Sent as-is, so "-1" goes out if no city or area selection was ever made.
	 */
	String cityId = "-1";
	String areaId = "-1";
	String defaultArea = "陕西西安市";
	
	/**
	 * Returns the selected name plus separator, or "" when nothing is selected; three joined
	 * together give for example "A B C ".
	 */
	private String getAreaName(Spinner spinner){
		if(spinner == null || spinner.getSelectedItem() == null){ return ""; }
		
		CityList item = (CityList)spinner.getSelectedItem();
		if(item != null){
			return item.getArea_name() + separator;
		}
		
		return "";
	}
	
	private String separator = " ";

	public void loadAreas(Spinner spinner, String areaId) {
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("key", myApp.getLoginKey());
		parameters.put("area_id", areaId);

		// The spinner argument decides which level the response fills.
		HttpHelper.post("https://www.shop.example/mobile/index.php?act=member_address&op=area_list", parameters,
				new AreaListCallback(this, spinner));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submitBtn:
			submit();
			break;
		}
	}

	private boolean validateInputs(){
		// Trimmed only to test emptiness; at least one of mobile or fixed-line number must be
		// given.
		String phone = getString(phoneEdit).trim();
		String tel = getString(telEdit).trim();
		
		// 手机和固话均为空
		if(phone.equals("") && tel.equals("")){
			showMsg("请输入联系方式");
			return false;
		}
		
		// 手机号码
		if(!phone.equals("")){
			if(!phoneValidator.validate()){
				return false;
			}
		}
		
		// 固定电话
		if (!tel.equals("")) {
			// Same fixed-line rule as the edit screen; "0291234567" passes as 0, then "29", no
			// hyphen, then the 7 digits "1234567".
			if (!Pattern.compile("^0\\d{2,3}-{0,1}\\d{7,8}$").matcher(tel).find()) {
				showMsg("请输入正确的固话号码");
				return false;
			}
		}
		
		return true;
	}
	
	public void submit() {
		// The address and receiver checks run first; when they fail, the phone checks are skipped.
		boolean validated = addressValidator.validate();
		if (!validated || !validateInputs()) {
			return;
		}
		
		showProgressDialog("正在保存...");
		
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("key", myApp.getLoginKey());
		parameters.put("true_name", getString(receiverEdit));
		parameters.put("area_id", areaId);
		parameters.put("city_id", cityId);
		parameters.put("area_info", getAreaName(provinceSpinner)+getAreaName(citySpinner)+getAreaName(areaSpinner));
		parameters.put("address", getString(detailEdit));
		parameters.put("mob_phone", getString(phoneEdit));
		// Only the fixed-line number is trimmed before sending; the mobile number goes out as
		// typed.
		parameters.put("tel_phone", getString(telEdit).trim());
		
		HttpHelper.post("https://www.shop.example/mobile/index.php?act=member_address&op=address_add", parameters,
				new SaveAddressCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_new);
		
		enableBackBtn();

		// 验证器
		addressValidator = new EditTextValidator(this)
			.add(new ValidationModel(detailEdit, new LengthValidator("收货地址")))
			.add(new ValidationModel(receiverEdit, new LengthValidator("收货人")))
			.execute(); 
		
		phoneValidator = new EditTextValidator(this)
			.add(new ValidationModel(phoneEdit, new PhoneValidator()))
			.execute();
		
		// 加载省级
		loadAreas(provinceSpinner, "0");
		
		backButton.setOnClickListener(new NewAddressCloseClickListener(this));
		provinceSpinner.setOnItemSelectedListener(new NewProvinceSelectListener(this));
		citySpinner.setOnItemSelectedListener(new NewCitySelectListener(this));
		areaSpinner.setOnItemSelectedListener(new NewAreaSelectListener(this));
	}
}
