/*
 * A service menu with three tappable items. Two of them open FailureActivity, with typeid 1 or 2
 * telling it which content to show. The third builds a dial intent with a fixed number through
 * IntentFactory and starts it.
 */
package com.zalvelin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;

import com.zalvelin.R;
import com.zalvelin.base.BaseActivity;
import com.zalvelin.widget.NavBar;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.util.intent.IntentFactory;

public class ServiceContentActivity extends BaseActivity implements View.OnClickListener{
	
	@InjectView(id=R.id.navbar)
	private NavBar navBar;
	@InjectView(click=true,id=R.id.ct_fault)
	private CheckedTextView ctFault;
	@InjectView(click=true,id=R.id.ct_list)
	private CheckedTextView ctList;
	@InjectView(click=true,id=R.id.ct_phone)
	private CheckedTextView ctPhone;
	@Override
	public void onPreInject() {
		setContentView(R.layout.service_content);
		super.onPreInject();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ininListener();
	}
	
	private void ininListener(){
		navBar.addTitle("服务栏目");
		navBar.registerBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}
	@Override
	public void onClick(View arg0) {
		// The same screen serves both items; only the typeid extra differs.
		if(arg0==ctFault){//报修问答
			Intent intent=new Intent(this, FailureActivity.class);
			intent.putExtra("typeid", 1);
			startActivity(intent);
		}else if(arg0==ctList){//配置单
			Intent intent=new Intent(this, FailureActivity.class);
			intent.putExtra("typeid", 2);
			startActivity(intent);
		}else if(arg0==ctPhone){
			Intent intent = IntentFactory.getDialIntent("0000-00000000");
			startActivity(intent);
		}
		
	}
}
