/*
 * Shows the order number and total of a just-committed order and lets the user either open the
 * order list or pay through the AliPay SDK. doPay builds a signed payment string on the UI thread,
 * then runs the blocking pay call on a worker thread, which posts the raw result string to
 * mHandler. The handler stores that string in the shared static Result.sResult, reads the status
 * from it, and on success opens MyOrderActivity and finishes. orderResult comes from the
 * "order_result" extra and the views are injected, so the layout must be set in onPreInject before
 * injection runs.
 */
package com.zalvelin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.app.sdk.AliPay;
import com.zalvelin.R;
import com.zalvelin.alipay.PayUtil;
import com.zalvelin.alipay.Result;
import com.zalvelin.alipay.Rsa;
import com.zalvelin.base.BaseActivity;
import com.zalvelin.model.OrderCommitResult;
import com.zalvelin.util.ToastUtil;
import com.zalvelin.widget.NavBar;

import java.net.URLEncoder;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

public class CommitOrderResultActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(id = R.id.navbar)
	private NavBar navBar;
	@InjectBundleExtra(key = "order_result")
	private OrderCommitResult orderResult;

	@InjectView(id = R.id.txt_order_no)
	private TextView txtOrderNo;

	@InjectView(id = R.id.txt_order_total)
	private TextView txtOrderTotal;

	@InjectView(click = true, id = R.id.btn_my_order)
	private Button btnMyOrder;
	@InjectView(click = true, id = R.id.btn_payment)
	private Button btnPayment;

	private static final int RQF_PAY = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		navBar.addTitle("支付结果");
		navBar.registerBackListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}});
		
		// Without the extra the labels keep their layout text, but doPay still reads orderResult.
		if (orderResult != null) {
			txtOrderNo.setText("订单编号:" + orderResult.OrderNo);
			// The total is rounded to two decimals, e.g. 12.5 is shown as "￥12.50".
			txtOrderTotal.setText(String.format("订单总额: ￥%.2f", orderResult.TotalCost));
		}
	}

	@Override
	public void onPreInject() {
		super.onPreInject();
		setContentView(R.layout.activity_order_commit_result);
	}

	@Override
	public void onClick(View v) {
		if (v == btnPayment) {
			doPay();
		} else if (v == btnMyOrder) {
			Intent i = new Intent(this, MyOrderActivity.class);
			startActivity(i);
			finish();
		}
	}

	private void doPay() {
		
		try {
			// The amount is formatted the same way as the displayed total, so the user pays
			// exactly what the screen shows.
			String orderInfo = PayUtil.getNewOrderInfo(orderResult.OrderNo, String.format("%.2f", orderResult.TotalCost));
			String sign = Rsa.sign(orderInfo, "RSA_PRIVATE_KEY_PLACEHOLDER");
			// Encoded so the signature's characters cannot break the key=value string it is placed
			// in.
			sign = URLEncoder.encode(sign);
			Log.i("ExternalPartner", "start pay" + orderInfo);
			// The result has the form orderInfo&sign="<encoded sign>"&<sign type>.
			final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + PayUtil.getSignType();

			// Clears the shared static result before a new payment begins.
			Result.sResult = null;

			// pay() returns only when the SDK finishes, so it runs off the UI thread. Its result
			// comes back through mHandler under RQF_PAY.
			Thread payThread = new Thread() {
				public void run() {
					AliPay alipay = new AliPay(CommitOrderResultActivity.this, mHandler);
					String result = alipay.pay(payInfo);

					Message msg = new Message();
					msg.what = RQF_PAY;
					msg.obj = result;
					mHandler.sendMessage(msg);
				}
			};
			payThread.start();
		} catch (Exception ex) {
			// Any exception while building or signing the order ends in a failure toast, and no
			// thread is started.
			ToastUtil.createToast(this, "支付失败",Toast.LENGTH_SHORT);
		}

	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views and start activities.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			Result.sResult = (String) msg.obj;
			String ret = Result.getResultCode();
			// the first four characters of the result code hold the payment status
			String status = ret.substring(0, 4);
			switch (msg.what) {
			case RQF_PAY:
				// Only a status of exactly 9000 counts as success. Any other number only shows the
				// failure toast and keeps the screen open for another try.
				int resultStatus = Integer.parseInt(status);
				if (resultStatus == 9000) {
					Toast.makeText(CommitOrderResultActivity.this, "支付成功!", Toast.LENGTH_SHORT).show();
					Intent i = new Intent(CommitOrderResultActivity.this, MyOrderActivity.class);
					startActivity(i);
					finish();
				} else {
					Toast.makeText(CommitOrderResultActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
				}

				break;
			default:
				break;
			}
		};
	};

}
