/*
 * Lets a logged-in member edit email, real name, phone, sex, birth date, region and address, and
 * returns the updated member to the caller. Fields are filled from the "member" extra. Three
 * spinners form a cascade: picking a province rebuilds the city list, and picking a city rebuilds
 * the county list, with each name kept in a select_* string. The date buttons open a
 * DatePickerDialog that writes year, month and day. updateMemberInfo checks the text fields, sends
 * everything through API.doMemberEditInfo, and shows a progress dialog until the response handler
 * closes it.
 */
package com.zalvelin.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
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
import com.zalvelin.model.Member;
import com.zalvelin.model.User;
import com.zalvelin.result.GetMemberEditInfoResult;
import com.zalvelin.util.DatePickerUtil;
import com.zalvelin.util.Dialogutils;
import com.zalvelin.util.JsonDataHelper;
import com.zalvelin.util.ToastUtil;
import com.zalvelin.widget.NavBar;

import java.util.Calendar;
import java.util.List;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.util.Strings;
import org.json.JSONObject;

public class EditMemberInfoActivity extends BaseLoginedActivity implements View.OnClickListener {


	@InjectView(id = R.id.sp_province)
	private Spinner spProvince;
	@InjectView(id = R.id.sp_city)
	private Spinner spCity;
	@InjectView(id = R.id.sp_area)
	private Spinner spArea;

	/**
	 * areas is the province tree from AppContext. citys is the city list of the province selected
	 * now, and initAreaSpinner indexes into it.
	 */
	private List<Area> areas;
	private List<City> citys;

	/**
	 * dialog is the submit progress dialog. mdialog holds the latest date picker dialog so onClick
	 * can reach its DatePicker.
	 */
	private Dialog dialog, mdialog;

	/**
	 * month is 1-based. init zero-pads it, e.g. "03", but the picker callback does not, e.g. "3".
	 * day is never padded.
	 */
	private String year, month, day;

	@InjectView(click = true, id = R.id.btn_reset)
	private Button mbtReset;
	@InjectView(click = true, id = R.id.btn_submit)
	private Button mbtSubmit;
	@InjectView(id = R.id.et_email)
	private EditText edtEmail;
	@InjectView(id = R.id.et_real_name)
	private EditText edtRealName;
	@InjectView(id = R.id.et_phone)
	private EditText edtPhone;

	@InjectView(id = R.id.et_address)
	private EditText edtAddress;
	private Calendar calendar = null;
	/**
	 * 0-based month used to seed DatePickerDialog, which expects 0-based months; March gives month
	 * "03" but current_month "2".
	 */
	private String current_month = "";
	/**
	 * These names are joined as province-city-county when submitting and stay empty until a
	 * spinner reports a selection.
	 */
	private String select_province = "";
	private String select_city = "";
	private String select_county = "";

	private Member member;

	@Override
	public void onPreInject() {
		super.onPreInject();
		setContentView(R.layout.activity_edit_member_info);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initListener();
	}

	@InjectView(id = R.id.navbar)
	private NavBar navBar;

	public void initListener() {
		navBar.addTitle("编辑个人信息");
		areas = AppContext.getInstance().getArea();
		for (int i = 0; i < areas.size(); i++) {
			System.out.println("name=" + areas.get(i).getName());
		}
		dialog = Dialogutils.CreateDialog(this, "正在提交数据---");
		navBar.registerBackListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				onBackPressed();

			}
		});

		Intent intent = getIntent();

		// init reads member without a null check, so callers must always pass a "member" extra.
		member = (Member) intent.getSerializableExtra("member");

		init();
	}

	@InjectView(id = R.id.sp_sex)
	private Spinner spSex;

	@InjectView(click = true, id = R.id.bt_year)
	private Button btYear;
	@InjectView(click = true, id = R.id.bt_month)
	private Button btMonth;
	@InjectView(click = true, id = R.id.bt_day)
	private Button btDay;

	/**
	 * Also serves as reset. It rebuilds the province adapter, sets the date back to today,
	 * reattaches the listeners and refills the fields from member.
	 */
	private void init() {

		initProvinceSpinner();

		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR) + "";
		month = (calendar.get(Calendar.MONTH) + 1) + "";
		current_month = calendar.get(Calendar.MONTH) + "";
		day = calendar.get(Calendar.DAY_OF_MONTH) + "";
		if (month.length() <= 1) {
			month = "0" + month;
		}
		btYear.setText(year);
		btMonth.setText(month);
		btDay.setText(day);

		spProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The city list must be rebuilt before any city selection, because that
				// selection's position indexes the new citys list.
				initCitySpinner(position);
				// The cast requires ProvinceAdapter to return String items; the same holds for the
				// city and county adapters below.
				select_province = (String) parent.getItemAtPosition(position);

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		spCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				select_city = (String) parent.getItemAtPosition(position);

				// position matches an index in citys, which was replaced for the current province
				// in initCitySpinner.
				initAreaSpinner(position);

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		spArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				select_county = (String) parent.getItemAtPosition(position);

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Only a sex of exactly "女" selects item 0; any other value selects item 1. The submitted
		// sex is this position, so the spinner's item order fixes the meaning of 0 and 1.
		if (member.getSex().equals("女")) {
			spSex.setSelection(0);
		} else {
			spSex.setSelection(1);
		}
		
		edtEmail.setText(member.getEmail());
		edtRealName.setText(member.getRealname());
		edtPhone.setText(member.getMobile());
		edtAddress.setText(member.getAddress());
	}

	
	public void initProvinceSpinner() {
		ProvinceAdapter adapter = new ProvinceAdapter(EditMemberInfoActivity.this, areas);
		spProvince.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	public void initCitySpinner(int id) {
		citys = areas.get(id).getCitys();
		CityAdapter adapter = new CityAdapter(EditMemberInfoActivity.this, areas.get(id).getCitys());
		spCity.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	public void initAreaSpinner(int id) {
		// If the city has no county list, spArea keeps its previous adapter, and select_county
		// keeps its last value.
		if (citys.get(id).getCountrys() != null) {
			CountryAdapter adapter = new CountryAdapter(EditMemberInfoActivity.this, citys.get(id)
					.getCountrys());
			spArea.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	public void updateMemberInfo() {

		// When not logged in, the method does nothing: no check, no request and no dialog.
		if (super.isLogined()) {
			User user = AppContext.getInstance().getLoginUser();
			// With no stored user, the request goes out with a new User's session.
			if (user == null)
				user = new User();

			String email = edtEmail.getText().toString();
			String realName = edtRealName.getText().toString();
			String mobile = edtPhone.getText().toString();
			String address = edtAddress.getText().toString();

			// Fields are checked in this order. The first empty one shows a toast and returns
			// before any request or dialog.
			if (Strings.isEmpty(email)) {
				ToastUtil.createToast(EditMemberInfoActivity.this, "请输入邮箱", Toast.LENGTH_SHORT);
				return;
			}
			if (Strings.isEmpty(realName)) {
				ToastUtil.createToast(EditMemberInfoActivity.this, "真实姓名", Toast.LENGTH_SHORT);
				return;
			}
			if (Strings.isEmpty(mobile)) {
				ToastUtil.createToast(EditMemberInfoActivity.this, "请输入电话号码", Toast.LENGTH_SHORT);
				return;
			}
			if (Strings.isEmpty(address)) {
				ToastUtil.createToast(EditMemberInfoActivity.this, "请输入地址", Toast.LENGTH_SHORT);
				return;
			}

			
			int sex = spSex.getSelectedItemPosition();
			// The birthday is year-month-day joined with "-", e.g. month "03" and day "5" give
			// "…-03-5". The region is select_province-select_city-select_county, and empty parts
			// leave bare dashes.
			API.doMemberEditInfo(user.getSession(), email, realName, mobile, sex, year + "-" + month + "-" + day, select_province + "-" + select_city + "-" + select_county, address,
					new JsonHttpResponseHandler("gb2312") {
						@Override
						public void onSuccess(JSONObject json) {
							GetMemberEditInfoResult result = JsonDataHelper.getMemberEditInfoResult(json);
							System.out.println(result);
							// Only succeed == 1 replaces member with the server's copy and returns
							// it under "member" with RESULT_OK. Otherwise the server's message is
							// shown and the screen stays open.
							if (result.getStatus().getSucceed() == 1) {
								
								member = result.getData();

								ToastUtil.createToast(EditMemberInfoActivity.this, "更新成功", Toast.LENGTH_SHORT);
								
								setResult(RESULT_OK, new Intent().putExtra("member", member));
								finish();
							} else {
								ToastUtil.createToast(EditMemberInfoActivity.this, result.getStatus().getMsg(), Toast.LENGTH_SHORT);
							}
							// The progress dialog is closed in both branches, including after
							// finish() was called.
							dialog.cancel();
							dialog.dismiss();
						}

						@Override
						public void onFailure(Throwable error) {
							super.onFailure(error);
							dialog.cancel();
							dialog.dismiss();
							ToastUtil.createToast(EditMemberInfoActivity.this, "添加失败", Toast.LENGTH_SHORT);
						}

					});

			// Shown after the request is queued. Each response callback closes it.
			dialog.show();
		}

	}

	/**
	 * A new dialog is built on every call and stored in mdialog. It starts at year and
	 * current_month, but its day comes from calendar (set in init), not from the day chosen last.
	 */
	protected Dialog onCreateDialog() {
		mdialog = null;
		mdialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				EditMemberInfoActivity.this.year = String.valueOf(year);
				// Keeps month 1-based for display and submit, and current_month 0-based for the
				// next dialog's seed; choosing March gives "3" and "2".
				month = String.valueOf(monthOfYear + 1);
				current_month = String.valueOf(monthOfYear);
				day = String.valueOf(dayOfMonth);
				btYear.setText("" + year);
				btMonth.setText((monthOfYear + 1) + "");
				btDay.setText(dayOfMonth + "");
			}
		}, Integer.parseInt(year), Integer.parseInt(current_month), calendar.get(Calendar.DAY_OF_MONTH));
		// The title shows the values as they were when the dialog was created and is not updated
		// on later picks.
		mdialog.setTitle(year + "年" + month + "月" + day + "日");
		return mdialog;
	}

	@Override
	public void onClick(View v) {
		// Asked on every click, though only the date branches use it.
		int SDKVersion = DatePickerUtil.getSDKVersionNumber();
		// each date button hides the other two fields of the picker, depending on the platform's picker layout
		if (v == btYear) {
			onCreateDialog().show();
			// The DatePicker is searched for only after show(), which creates the dialog's decor
			// view.
			DatePicker dp = DatePickerUtil.findDatePicker((ViewGroup) mdialog.getWindow().getDecorView());
			if (dp != null) {
				// On SDK levels 11 through 14 neither branch matches, so the full picker stays
				// visible.
				if (SDKVersion < 11) {
					((ViewGroup) dp.getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
					((ViewGroup) dp.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
				} else if (SDKVersion > 14) {
					((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
					((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
				}
			}
		} else if (v == btMonth) {
			onCreateDialog().show();
			DatePicker dp = DatePickerUtil.findDatePicker((ViewGroup) mdialog.getWindow().getDecorView());
			if (dp != null) {
				if (SDKVersion < 11) {
					((ViewGroup) dp.getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
					((ViewGroup) dp.getChildAt(0)).getChildAt(0).setVisibility(View.GONE);
				} else if (SDKVersion > 14) {
					((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
					((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0)).getChildAt(0).setVisibility(View.GONE);
				}
			}
		} else if (v == btDay) {
			onCreateDialog().show();
			DatePicker dp = DatePickerUtil.findDatePicker((ViewGroup) mdialog.getWindow().getDecorView());
			if (dp != null) {
				if (SDKVersion < 11) {
					((ViewGroup) dp.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
					((ViewGroup) dp.getChildAt(0)).getChildAt(0).setVisibility(View.GONE);
				} else if (SDKVersion > 14) {
					((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
					((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0)).getChildAt(0).setVisibility(View.GONE);
				}
			}

		} else if (v == mbtSubmit) {
			updateMemberInfo();

		} else if (v == mbtReset) {
			reset();
		}
	}

	/**
	 * Rebuilds the form from member instead of clearing it, so it restores the values passed in at
	 * launch.
	 */
	private void reset() {
		init();
	}

	@Override
	public void logined() {

	}

	/**
	 * The screen closes when the base class reports that no user is logged in.
	 */
	@Override
	public void nologin() {
		finish();
	}

}
