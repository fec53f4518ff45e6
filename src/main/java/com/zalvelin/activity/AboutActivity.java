/*
 * Shows a static about screen whose navigation-bar back button acts like the system back key, and
 * whose phone label, when tapped, starts a dial intent for a fixed number.
 */
package com.zalvelin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalvelin.R;
import com.zalvelin.base.BaseActivity;
import com.zalvelin.widget.NavBar;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.util.intent.IntentFactory;

public class AboutActivity extends BaseActivity implements View.OnClickListener{
	@InjectView(id = R.id.navbar)
	private NavBar navBar;
	@InjectView(id = R.id.txt_phone, click = true)
	private TextView txtPhone;
	
	@Override
	public void onPreInject() {
		super.onPreInject();
		// The layout is set in the pre-inject hook so that the views named by the @InjectView
		// fields exist when injection runs.
		setContentView(R.layout.activity_about);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initListener();
	}
	
	public void initListener(){
		navBar.addTitle("关于示例");
		navBar.registerBackListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				onBackPressed();				
			}
		});
	}

	@Override
	public void onClick(View v) {
		if(v==txtPhone){
			Intent intent = IntentFactory.getDialIntent("0000-00000000");
			startActivity(intent);
		}
	}

}
