/*
 * Lists the delivery time slots passed in the "receive_times" extra and hands the tapped
 * ReceiveTime back to the caller under "sel_receive_time" with RESULT_OK. Backing out finishes
 * without setting a result.
 */
package com.zalvelin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalvelin.R;
import com.zalvelin.adapter.DeliveryTimeAdapter;
import com.zalvelin.base.BaseActivity;
import com.zalvelin.model.ReceiveTime;
import com.zalvelin.widget.NavBar;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectView;

public class DeliveryTimeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	@InjectView(id = R.id.navbar)
	private NavBar navBar;
	@InjectView(id = R.id.list)
	private ListView listView;

	ArrayList<ReceiveTime> receiveTimes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent i = getIntent();
		receiveTimes = i.getParcelableArrayListExtra("receive_times");
		System.out.println(receiveTimes);

		// Without the extra no adapter is set and the list stays empty. The item listener is still
		// attached, but it never fires.
		if (receiveTimes != null) {
			DeliveryTimeAdapter adapter = new DeliveryTimeAdapter(this,
					receiveTimes);

			listView.setAdapter(adapter);
		}

		listView.setOnItemClickListener(this);
		navBar.addTitle("配送时间");
		navBar.registerBackListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});

	}

	@Override
	public void onPreInject() {
		super.onPreInject();
		setContentView(R.layout.activity_delivery_time);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The cast depends on DeliveryTimeAdapter returning ReceiveTime items from its positions.
		ReceiveTime receiveTime = (ReceiveTime) parent
				.getItemAtPosition(position);
		System.out.println(receiveTime);
		// The original intent, with all its extras, is sent back as the result data along with the
		// chosen slot.
		Intent i = getIntent();
		i.putExtra("sel_receive_time", receiveTime);
		setResult(RESULT_OK, i);
		finish();

	}

}
