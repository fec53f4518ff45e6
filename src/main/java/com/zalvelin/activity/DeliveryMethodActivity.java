/*
 * Shows the shipping methods passed in the "shipping_methods" extra as a list and returns the one
 * the user taps to the caller. The result carries RESULT_OK and the pick under
 * "sel_shippingMethod".
 */
package com.zalvelin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalvelin.R;
import com.zalvelin.adapter.DeliveryMethodAdapter;
import com.zalvelin.base.BaseActivity;
import com.zalvelin.model.ShippingMethod;
import com.zalvelin.widget.NavBar;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectView;

public class DeliveryMethodActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	@InjectView(id = R.id.navbar)
	private NavBar navBar;
	@InjectView(id = R.id.list)
	private ListView listView;

	ArrayList<ShippingMethod> shippingMethods;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent i = getIntent();
		shippingMethods = i
				.getParcelableArrayListExtra("shipping_methods");
		System.out.println(shippingMethods);

		// A missing extra leaves the list without an adapter, so there is nothing to tap. The back
		// button still closes the screen with no result set.
		if (shippingMethods != null) {
			DeliveryMethodAdapter adapter = new DeliveryMethodAdapter(this,
					shippingMethods);
			listView.setAdapter(adapter);
		}
		listView.setOnItemClickListener(this);
		navBar.addTitle("配送方式");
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
		setContentView(R.layout.activity_delivery_method);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The item comes from DeliveryMethodAdapter, so the cast relies on that adapter returning
		// ShippingMethod objects.
		ShippingMethod shippingMethod = (ShippingMethod) parent
				.getItemAtPosition(position);
		System.out.println(shippingMethod);
		// Reuses the launching intent as the result. The caller gets back its original extras plus
		// the selection.
		Intent i = getIntent();
		i.putExtra("sel_shippingMethod", shippingMethod);
		setResult(RESULT_OK, i);
		finish();

	}
}
