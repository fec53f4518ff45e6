/*
 * Collects a new delivery address for the logged-in user and posts it to the server. Setup waits
 * for the base class to confirm login: logined() calls initListener(), which loads the area tree
 * from AppContext and then builds three cascading spinners. Choosing a province rebuilds the city
 * spinner, and choosing a city rebuilds the county spinner. Each spinner's listener stores the
 * chosen name in a select_* field, and those fields go out with the typed fields on submit. A
 * server-confirmed save sets RESULT_OK and finishes, which the address list uses to reload.
 */
package com.zalvelin.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalvelin.AppContext;
import com.zalvelin.R;
import com.zalvelin.adapter.CityAdapter;
import com.zalvelin.adapter.CountryAdapter;
import com.zalvelin.adapter.ProvinceAdapter;
import com.zalvelin.api.API;
import com.zalvelin.base.BaseLoginedActivity;
import com.zalvelin.model.Area;
import com.zalvelin.model.City;
import com.zalvelin.model.User;
import com.zalvelin.result.SimpleResult;
import com.zalvelin.util.Dialogutils;
import com.zalvelin.util.JsonDataHelper;
import com.zalvelin.util.RegexUtil;
import com.zalvelin.util.ToastUtil;
import com.zalvelin.widget.NavBar;

import java.util.List;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.net.http.HTTPException;
import org.droidparts.util.Strings;
import org.json.JSONObject;

public class AddAdressActivity extends BaseLoginedActivity implements
		OnClickListener {
	@InjectView(id = R.id.navbar)
	private NavBar navBar;
	
	@InjectView(id=R.id.et_username)
	private EditText edtName;
	@InjectView(id=R.id.et_mobile)
	private EditText edtMobile;
	@InjectView(id=R.id.et_phone)
	private EditText edtPhone;
	@InjectView(id=R.id.et_email)
	private EditText edtEmail;
	@InjectView(id=R.id.et_zipcode)
	private EditText edtZipcode;
	@InjectView(id=R.id.et_remarks)
	private EditText edtRemark;
	@InjectView(id=R.id.et_address)
	private EditText edtAddress;
	
	@InjectView(id=R.id.sp_province)
	private Spinner spProvince;
	@InjectView(id=R.id.sp_city)
	private Spinner spCity;
	@InjectView(id=R.id.sp_area)
	private Spinner spArea;
	/**
	 * areas is the whole province tree; citys is only the city list of the currently chosen
	 * province, which initAreaSpinner indexes by city position.
	 */
	private List<Area> areas;
	private List<City> citys;
	
	@InjectView(click = true, id = R.id.btn_submit)
	private Button mbtSubmit;
	@InjectView(click = true, id = R.id.btn_reset)
	private Button mbtReset;
	private Dialog dialog;
	
	/**选择的省**/
	private String select_province="";
	/**选择的市**/
	private String select_city="";
	/**选择的县**/
	private String select_county="";

	@Override
	public void onPreInject() {
		// The layout is set here, ahead of view injection, so the annotated view fields can be
		// found.
		setContentView(R.layout.activity_add_address);
		super.onPreInject();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Runs only from logined(), after the views have been injected.
	 */
	private void initListener() {
		navBar.addTitle("添加收货地址信息");
		// Must be loaded before init(), because initProvinceSpinner builds its adapter from this
		// list.
		areas = AppContext.getInstance().getArea();
		// Created here but shown only after the request has been handed off in updateAddressInfo.
		dialog = Dialogutils.CreateDialog(this, "正在提交信息---");
		navBar.registerBackListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaving with RESULT_CANCELED keeps the calling list from reloading.
				setResult(Activity.RESULT_CANCELED);
				onBackPressed();
			}
		});
		
		init();
	}
	
	//初始化地区选择框
	private void init() {
		// Android reports the first item of a newly set adapter as selected, and that is what
		// fills the city and then the county spinner on first display.
		initProvinceSpinner();
		spProvince.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The city spinner is rebuilt before the name is read; the cast requires the
				// adapter's getItemAtPosition to return the name as a String.
				initCitySpinner(position);
				select_province=(String) parent.getItemAtPosition(position);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		spCity.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The city name is stored before the county spinner is rebuilt, because
				// initAreaSpinner may then reset select_county to empty.
				select_city=(String) parent.getItemAtPosition(position);
				initAreaSpinner(position);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		spArea.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				select_county=(String) parent.getItemAtPosition(position);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
	/**
	 * @Description(描述)：初始化省选择框
	 */
	public void initProvinceSpinner() {
		ProvinceAdapter adapter = new ProvinceAdapter(this, areas);
		spProvince.setAdapter(adapter);
		adapter.notifyDataSetChanged(); // 提醒更新列表显示
	}
	/**
	 * @Description(描述)：初始化市选择框
	 * @param id 根据传入的省下标，更新市选择
	 */
	public void initCitySpinner(int id) {
		// Kept for initAreaSpinner, whose position argument indexes this province's city list.
		citys = areas.get(id).getCitys();
		CityAdapter adapter = new CityAdapter(this,areas.get(id).getCitys());
		spCity.setAdapter(adapter);
		adapter.notifyDataSetChanged(); // 提醒更新列表显示
	}
	/**
	 * @Description(描述)：初始化区县选择框
	 * @param id	根据传入的市下标，更新区县选择
	 */
	public void initAreaSpinner(int id) {
		// A city with no counties empties the county list, and no county is sent.
		if(citys.get(id).getCountrys()!=null){
			CountryAdapter adapter = new CountryAdapter(this,citys.get(id).getCountrys());
			spArea.setAdapter(adapter);
			adapter.notifyDataSetChanged(); // 提醒更新列表显示
		}else{
			// A null adapter empties the spinner, so no stale counties from the previous city stay
			// visible.
			spArea.setAdapter(null);
			select_county="";
		}
	}
	
	/**
	 * @Description(描述)：更新地址信息
	 */
	public void updateAddressInfo(){
		// With no logged-in user a fresh User is used, and the request goes out with that object's
		// session.
		User user=AppContext.getInstance().getLoginUser();
		if (user==null){
			user=new User();
		}
		String name=edtName.getText().toString();
		String mobile=edtMobile.getText().toString();
		String phone=edtPhone.getText().toString();
		String email=edtEmail.getText().toString();
		String zipcode=edtZipcode.getText().toString();
		String remark=edtRemark.getText().toString();
		String address=edtAddress.getText().toString();
		// Checks run in order and only the first failing one is shown; with both name and mobile
		// empty, only the name prompt appears. The three spinner selections are not checked, so an
		// empty county is sent as is.
		if (Strings.isEmpty(name)) {
			ToastUtil.createToast(this, "请输入用户名", Toast.LENGTH_SHORT);
		}else if (Strings.isEmpty(mobile)) {
			ToastUtil.createToast(this, "请输入电话号码", Toast.LENGTH_SHORT);
		}else if (!RegexUtil.CheckPhone(mobile)) {
			ToastUtil.createToast(this, "请检查手机号是否输入正确", Toast.LENGTH_SHORT);
		}else if(Strings.isEmpty(phone)){
			ToastUtil.createToast(this, "请输入电话", Toast.LENGTH_SHORT);
		}else if(Strings.isEmpty(email)){
			ToastUtil.createToast(this, "请输入邮箱", Toast.LENGTH_SHORT);
		}else if (Strings.isEmpty(zipcode)) {
			ToastUtil.createToast(this, "请输入邮政编码", Toast.LENGTH_SHORT);
		}else if (Strings.isEmpty(remark)) {
			ToastUtil.createToast(this, "请输入备注", Toast.LENGTH_SHORT);
		}else if (Strings.isEmpty(address)) {
			ToastUtil.createToast(this, "请输入地址", Toast.LENGTH_SHORT);
		}else {
			
			try {
				// Responses are decoded as gb2312. Note the argument order: phone comes before
				// mobile.
				API.addAddress(user.getSession(), "0", name, select_province, select_city, select_county, address, zipcode, phone, mobile, email, remark, new JsonHttpResponseHandler("gb2312") {
					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						SimpleResult result=JsonDataHelper.getAddAddressResult(response);
						// Any succeed value other than 1 shows the server's message and keeps the
						// form open with its input intact.
						if (result.getStatus().getSucceed()==1) {
							ToastUtil.createToast(AddAdressActivity.this, "添加成功", Toast.LENGTH_SHORT);
							setResult(Activity.RESULT_OK);
							finish();
						}else{
							ToastUtil.createToast(AddAdressActivity.this, result.getStatus().getMsg(), Toast.LENGTH_SHORT);
						}
						// The progress dialog is closed on both the success and the rejection
						// path.
						dialog.cancel();
						dialog.dismiss();
					};
					@Override
					public void onFailure(Throwable e) {
						super.onFailure(e);
						dialog.cancel();
						dialog.dismiss();
						ToastUtil.createToast(AddAdressActivity.this, "添加失败", Toast.LENGTH_SHORT);
					};
				});
			} catch (HTTPException e) {
				// The exception is thrown before the dialog is shown, and return skips the show()
				// below.
				e.printStackTrace();
				dialog.cancel();
				dialog.dismiss();
				ToastUtil.createToast(this, "添加失败", Toast.LENGTH_SHORT);
				return;
			}
			// Reached only when the request was handed off without an exception; one of the two
			// callbacks closes the dialog.
			dialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		// Both buttons are injected with click=true, so their clicks land here and are told apart
		// by identity.
		if (v == mbtSubmit) {
			updateAddressInfo();
		} else if (v == mbtReset) {
			reset();
		}
	}

	private void reset() {
		// Rebuilding the spinners resets them to the first province, whose selection callback
		// refreshes the stored names. Only name, phone and address are cleared; mobile, email,
		// zipcode and remark keep their text.
		init();
		edtName.setText("");
		edtPhone.setText("");
		edtAddress.setText("");
	}

	@Override
	public void logined() {
		// All setup waits for login to be confirmed.
		initListener();
	}

	@Override
	public void nologin() {
		// Finishing without setResult leaves the default RESULT_CANCELED for the caller.
		finish();
	}
}
