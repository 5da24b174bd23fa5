/*
 * Edits one saved address passed in as the "item" extra, using text fields and three cascading
 * spinners for province, city and area. Each province or city choice calls loadAreas for the next
 * level. On the first load, the stored area_info is matched by name prefix to preselect each
 * level, with AreaSelectListener and AddressUpdateAreaCallback consuming areaInfo from the front.
 * Submit validates, then posts the fields with the original address_id to the edit operation, and
 * AddressUpdateCallback finishes on success.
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
import com.zenratro.android.model.AddressList;
import com.zenratro.android.model.CityList;
import com.zenratro.android.validation.LengthValidator;
import com.zenratro.android.validation.PhoneValidator;

import java.util.HashMap;
import java.util.regex.Pattern;

import net.tsz.afinal.annotation.view.ViewInject;

public class AddressUpdateActivity extends BaseActivity {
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

	AddressList address;

	boolean provinceSelected;
	boolean citySelectedOnce;

	/**
	 * Stored area_info with separators removed; each prefill step cuts the matched name from its
	 * front. For example, "A B C " becomes "ABC", then "BC" after province A matches, then "C"
	 * after city B matches.
	 */
	String areaInfo;
	/**
	 * cityAreaLoaded and areaAreaLoaded let the city and area prefill run once each, so later user
	 * choices are not overridden.
	 */
	boolean cityAreaLoaded;
	boolean areaAreaLoaded;
	boolean cityMatched;
	int provinceIndex;
	int cityIndex;
	int areaIndex;
	
	/**
	 * Names of the current province, city and area at indexes 0, 1 and 2, written by the select
	 * listeners.
	 */
	String[] selectedNames = new String[3];
	/**
	 * Sent as-is by submit, so "-1" goes out if no city or area selection was ever made.
	 */
	String cityId = "-1";
	String areaId = "-1";
	
	/**
	 * Returns the selected item's name plus separator, or "" when the spinner or its selection is
	 * null; submit joins three of these, giving for example "A B C " with a trailing space.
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

	/**
	 * The spinner argument decides which level the response fills; onCreate passes "0" for the
	 * province list, and the select listeners pass the chosen parent's id.
	 */
	public void loadAreas(Spinner spinner, String areaId) {
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("key", myApp.getLoginKey());
		parameters.put("area_id", areaId);

		HttpHelper.post("https://www.shop.example/mobile/index.php?act=member_address&op=area_list", parameters,
				new AddressUpdateAreaCallback(this, spinner));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submitBtn:
			submit();
			break;
		}
	}

	private boolean validateInputs(){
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
			// A fixed-line number must be 0, then 2 to 3 digits, an optional hyphen and 7 to 8
			// digits; for example "010-12345678" passes, while "10-12345678" fails on the leading
			// digit.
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
		
		showProgressDialog("正在提交...");
		
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("key", myApp.getLoginKey());
		parameters.put("address_id", address.getAddress_id());
		parameters.put("true_name", getString(receiverEdit));
		parameters.put("area_id", areaId);
		parameters.put("city_id", cityId);
		String selectedArea = getAreaName(provinceSpinner) + getAreaName(citySpinner) + getAreaName(areaSpinner);
		parameters.put("area_info", selectedArea);
		parameters.put("address", getString(detailEdit));
		parameters.put("mob_phone", getString(phoneEdit));
		parameters.put("tel_phone", getString(telEdit).trim());
		
		HttpHelper.post("https://www.shop.example/mobile/index.php?act=member_address&op=address_edit", parameters,
				new AddressUpdateCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_new);

		address = (AddressList)getIntent().getSerializableExtra("item");
		areaInfo = address.getArea_info();
		areaInfo = areaInfo.replaceAll(separator, "");
		if(address != null){
			detailEdit.setText(address.getAddress());
			receiverEdit.setText(address.getTrue_name());
			String tel = address.getTel_phone();
			// The literal "null" is treated as empty, so it is never shown in the field.
			if(tel != null && !tel.equals("") && !tel.equals("null"))
				telEdit.setText(tel);
			
			String phone = address.getMob_phone();
			if(phone != null && !phone.equals("") && !phone.equals("null"))
				phoneEdit.setText(address.getMob_phone());
		}
		
		backButton.setOnClickListener(new UpdateCloseClickListener(this));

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
		 
		provinceSpinner.setOnItemSelectedListener(new ProvinceSelectListener(this));
		citySpinner.setOnItemSelectedListener(new CitySelectListener(this));
		areaSpinner.setOnItemSelectedListener(new AreaSelectListener(this));
	}
}
