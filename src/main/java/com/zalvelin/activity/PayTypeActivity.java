/*
 * Lets the user pick one payment method from the list passed in the pay_methods extra and returns
 * it to the caller. A tapped item is put back on the launching intent as sel_paymethod with
 * RESULT_OK, while the back button finishes without setting a result here.
 */
package com.zalvelin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvelin.R;
import com.zalvelin.adapter.UserCenterAdapter;
import com.zalvelin.model.PayMethod;

import java.util.ArrayList;

public class PayTypeActivity extends Activity implements AdapterView.OnItemClickListener,View.OnClickListener {
	private ListView lv;
	private UserCenterAdapter msgadater;
	private TextView tv_title;
	private Button btn_back;
	ArrayList<PayMethod> payMethods;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_type);
		payMethods = getIntent().getParcelableArrayListExtra("pay_methods");
		lv = (ListView) findViewById(R.id.lv_service);
		lv.setOnItemClickListener(this);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.title);
		tv_title.setText("付款方式");
		msgadater = new UserCenterAdapter(this, payMethods);
		lv.setAdapter(msgadater);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reads the item from the adapter at the tapped position.
		PayMethod payMethod = (PayMethod) parent.getItemAtPosition(position);
		System.out.println(payMethod);
		// Reuses the incoming intent, so the caller's original extras travel back with the chosen
		// method.
		Intent intent = getIntent();
		intent.putExtra("sel_paymethod", payMethod);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}		
	}
}
