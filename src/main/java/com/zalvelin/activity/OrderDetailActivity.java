/*
 * Shows one order's full details for a logged-in user and lets them pay for or cancel it. After
 * login, logined reads the autoid extra, builds the dialogs and back listener, then getOrderDetail
 * fetches the order and initView fills every text view and the product list. The pay and cancel
 * buttons start hidden and appear only when the fetched order status is -1. Paying signs the order
 * info and runs AliPay.pay on a worker thread, whose result reaches mHandler on the main thread. A
 * success code there, or a successful cancel, calls getOrderDetail again so the screen shows the
 * new state.
 */
package com.zalvelin.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.app.sdk.AliPay;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalvelin.AppContext;
import com.zalvelin.R;
import com.zalvelin.adapter.OrderProductAdapter;
import com.zalvelin.alipay.PayUtil;
import com.zalvelin.alipay.Result;
import com.zalvelin.alipay.Rsa;
import com.zalvelin.api.API;
import com.zalvelin.base.BaseLoginedActivity;
import com.zalvelin.model.OrderDetail;
import com.zalvelin.model.User;
import com.zalvelin.result.GetOrderDetailResult;
import com.zalvelin.result.SimpleResult;
import com.zalvelin.util.Dialogutils;
import com.zalvelin.util.JsonDataHelper;
import com.zalvelin.util.ListViewUtil;
import com.zalvelin.util.ToastUtil;
import com.zalvelin.widget.AddToCarDialog;
import com.zalvelin.widget.NavBar;

import java.net.URLEncoder;

import org.droidparts.annotation.inject.InjectView;
import org.json.JSONObject;

public class OrderDetailActivity extends BaseLoginedActivity implements
		View.OnClickListener {

	@InjectView(id = R.id.navbar)
	private NavBar navBar;

	// 订单编号
	@InjectView(id = R.id.txt_order_no)
	private TextView txtOrderNo;
	// 订单总价
	@InjectView(id = R.id.txt_order_total)
	private TextView txtOrderTotal;

	// 支付状态
	@InjectView(id = R.id.txt_paystate)
	private TextView txtPayState;

	// 订单状态
	@InjectView(id = R.id.txt_order_state)
	private TextView txtOrderState;

	// 下单时间
	@InjectView(id = R.id.txt_down_time)
	private TextView txtDownTime;

	// 物流运单号
	@InjectView(id = R.id.txt_exp_no)
	private TextView txtExpNo;

	// 快递公司
	@InjectView(id = R.id.txt_exp_tel)
	private TextView txtExpTel;
	// 收货时间
	@InjectView(id = R.id.txt_receive_time)
	private TextView txtReceiveTime;

	// 付款方式
	@InjectView(id = R.id.txt_paytype)
	private TextView txtPayType;
	// 下单时间
	@InjectView(id = R.id.txt_buytime)
	private TextView txtBuyTime;
	// 付款时间
	@InjectView(id = R.id.txt_pay_time)
	private TextView txtPayTime;
	// 发货时间
	@InjectView(id = R.id.txt_shipping_time)
	private TextView txtShippingTime;
	// 确认收货
	@InjectView(id = R.id.txt_confirm_time)
	private TextView txtConfirmTime;

	// 消费积分
	@InjectView(id = R.id.txt_need_point)
	private TextView txtNeedPoint;
	// 消费金额
	@InjectView(id = R.id.txt_need_price)
	private TextView txtNeedPrice;
	// 物流费用
	@InjectView(id = R.id.txt_exp_price)
	private TextView txtExpPrice;
	// 超出配送范围费
	@InjectView(id = R.id.txt_delivery_price)
	private TextView txtDeliveryPrice;

	// 商品总数量
	@InjectView(id = R.id.txt_product_sum)
	private TextView txtProductSum;
	// 商品总价格
	@InjectView(id = R.id.txt_prototal_price)
	private TextView txtProductTotalPrice;
	// 订单总金额
	@InjectView(id = R.id.txt_order_total_price)
	private TextView txtOrderTotalPrice;

	// 收件人
	@InjectView(id = R.id.txt_name)
	private TextView mtxtName;
	// 地址
	@InjectView(id = R.id.txt_address)
	private TextView mtxtAddress;

	// 邮编
	@InjectView(id = R.id.txt_zipcode)
	private TextView txtZipcode;
	// 电话
	@InjectView(id = R.id.txt_tel)
	private TextView txtTel;
	// 邮箱
	@InjectView(id = R.id.txt_email)
	private TextView txtEmail;
	// 备注
	@InjectView(id = R.id.txt_remark)
	private TextView txtRemark;

	@InjectView(id = R.id.list_layout)
	private ListView mListView;
	/**
	 * Replaced with a new adapter on every successful load, so the list always shows only the
	 * latest fetched products.
	 */
	private OrderProductAdapter adapter;

	@InjectView(click = true, id = R.id.btn_payment)
	private Button btnPayment;

	@InjectView(click = true, id = R.id.btn_cancel)
	private Button btnCancel;

	/**
	 * Null until the first successful fetch; doPay does nothing while it is null, so tapping pay
	 * before data arrives is ignored.
	 */
	private OrderDetail orderDetail;

	/**
	 * Progress dialog for loading details; created in initListener, so getOrderDetail must not run
	 * before it.
	 */
	private Dialog dialog;
	/**
	 * Separate progress dialog shown only while a cancel request is in flight.
	 */
	private Dialog cancleorderdialog;
	/**
	 * Confirmation dialog; its two button handlers are registered again each time showCancleDialog
	 * runs.
	 */
	private AddToCarDialog CancleOrderdialog;
	/**
	 * Order id from the "autoid" intent extra, defaulting to 0; set in logined before the first
	 * fetch and reused by refetches and cancel.
	 */
	private int autoid;
	// 安全支付
	private static final int RQF_PAY = 1;

	/**
	 * The layout is set here because onCreate already uses the injected buttons right after
	 * super.onCreate returns.
	 */
	@Override
	public void onPreInject() {
		setContentView(R.layout.activity_order_detail);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both actions stay hidden until the fetched order status decides whether they apply.
		btnPayment.setVisibility(View.GONE);
		btnCancel.setVisibility(View.GONE);
	}

	/**
	 * Must run before getOrderDetail, since it creates the dialogs that the fetch shows and
	 * dismisses; logined calls them in that order.
	 */
	public void initListener() {
		navBar.addTitle("订单详细");
		dialog = Dialogutils.CreateDialog(this, "正在获取信息---");
		cancleorderdialog = Dialogutils.CreateDialog(this, "订单取消中---");
		CancleOrderdialog = new AddToCarDialog(this);
		navBar.registerBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OrderDetailActivity.this.onBackPressed();
			}
		});
	}

	/**
	 * The confirm button closes the dialog and starts doCancleOrder with the given id; the other
	 * button only closes it, so nothing is sent.
	 */
	public void showCancleDialog(final int autoid) {
		CancleOrderdialog.registerInfo("确定要取消订单吗？");
		CancleOrderdialog.registerIntoCarListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CancleOrderdialog.dismiss();
				doCancleOrder(autoid);
			}
		}, "确定取消");

		CancleOrderdialog.registermGoShoppingListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CancleOrderdialog.cancel();
				CancleOrderdialog.dismiss();
			}
		}, "暂不取消");
		CancleOrderdialog.show();
	}

	/**
	 * Reached from logined, from a successful cancel and from a successful payment; the response
	 * is decoded as gb2312.
	 */
	public void getOrderDetail() {
		User user = AppContext.getInstance().getLoginUser();
		API.getMemberOrderDetail(user.getSession(), String.valueOf(autoid),
				new JsonHttpResponseHandler("gb2312") {
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						GetOrderDetailResult result = JsonDataHelper
								.getOrderDetailResult(response);
						// A succeed value of 1 marks success; any other value shows the server's
						// own message and leaves the screen as it was.
						if (result.getStatus().getSucceed() == 1) {
							orderDetail = result.getData().getOrder();
							// Only status -1 shows both buttons; any other status hides them, so a
							// refetch after a cancel or payment hides them once the status
							// changes.
							if (orderDetail.getOrderStatusId() == -1) {
								btnPayment.setVisibility(View.VISIBLE);
								btnCancel.setVisibility(View.VISIBLE);
							} else {
								btnPayment.setVisibility(View.GONE);
								btnCancel.setVisibility(View.GONE);
							}
							initView(result);
						} else {
							ToastUtil.createToast(OrderDetailActivity.this,
									result.getStatus().getMsg(),
									Toast.LENGTH_SHORT);
						}
						// Runs on both branches, so the progress dialog always closes after a
						// response.
						dialog.cancel();
						dialog.dismiss();
					};

					public void onFailure(Throwable e) {
						super.onFailure(e);
						dialog.cancel();
						dialog.dismiss();
						ToastUtil.createToast(OrderDetailActivity.this, "获取失败!",
								Toast.LENGTH_SHORT);
					};
				});
		// Shown after the request is queued; the success and failure callbacks are what close it.
		dialog.show();
	}

	/**
	 * Copies consignee fields, then order fields, then totals. Money totals get a ￥ prefix through
	 * %s while counts and points stay bare: a product sum of 3 shows "3", an order price of 12.5
	 * shows "￥12.5".
	 */
	public void initView(GetOrderDetailResult result) {
		mtxtName.setText(result.getData().getConsignee().ConsigneeName);
		txtZipcode.setText(result.getData().getConsignee().ZipCode);
		mtxtAddress.setText(result.getData().getConsignee().Address);
		txtTel.setText(result.getData().getConsignee().Telephone);
		txtEmail.setText(result.getData().getConsignee().Email);

		txtOrderNo.setText(result.getData().getOrder().getOrderNo());
		txtOrderTotal.setText(result.getData().getOrder().getTotalCost());
		txtPayState.setText(result.getData().getOrder().getPayStatus());
		txtOrderState.setText(result.getData().getOrder().getOrderStatus());
		txtDownTime.setText(result.getData().getOrder().getAddingTime());
		txtExpNo.setText(result.getData().getOrder().getExpNo());
		txtExpTel.setText(result.getData().getOrder().getExp());
		txtReceiveTime.setText(result.getData().getOrder().getReceiptTime());
		txtPayType.setText(result.getData().getOrder().getPayModeText());
		txtBuyTime.setText(result.getData().getOrder().getBuyTime());
		txtPayTime.setText(result.getData().getOrder().getPayTime());
		txtShippingTime.setText(result.getData().getOrder().getDeliveryTime());
		txtConfirmTime.setText(result.getData().getOrder().getDeliveriedTime());
		txtProductSum.setText(String.format("%s", result.getData()
				.getProducttotal().getProductSum()));
		txtNeedPoint.setText(String.format("%s", result.getData()
				.getProducttotal().getNeedPoint()));
		txtNeedPrice.setText(String.format("￥%s", result.getData()
				.getProducttotal().getPointToPrice()));
		txtExpPrice.setText(String.format("￥%s", result.getData()
				.getProducttotal().getFeePrice()));
		txtDeliveryPrice.setText(String.format("￥%s", result.getData()
				.getProducttotal().getShf()));
		txtProductTotalPrice.setText(String.format("￥%s", result.getData()
				.getProducttotal().getProductPriceSum()));
		txtOrderTotalPrice.setText(String.format("￥%s", result.getData()
				.getProducttotal().getOrderPrice()));

		// Built from the product list of this response, replacing any earlier adapter.
		adapter = new OrderProductAdapter(this, result.getData()
				.getProductlist());

		mListView.setAdapter(adapter);
		// Called after setAdapter so the height helper sees the new rows.
		ListViewUtil.setListViewHeightBasedOnChildren(mListView);

	}

	@Override
	public void onClick(View v) {
		// Both buttons are click targets through the click=true injection; pay goes straight to
		// doPay, while cancel first asks for confirmation.
		if (v == btnPayment) {
			doPay();
		}
		if (v == btnCancel) {
			showCancleDialog(autoid);
		}
	}

	/**
	 * Falls back to an empty User when nobody is logged in, so the request is still sent with that
	 * user's session.
	 */
	private void doCancleOrder(final int autoid) {
		User user = AppContext.getInstance().getLoginUser();
		if (user == null)
			user = new User();
		API.cancleOrder(user.getSession(), autoid,
				new JsonHttpResponseHandler() {
					public void onSuccess(int statusCode,
							org.json.JSONObject response) {
						super.onSuccess(statusCode, response);
						SimpleResult result = JsonDataHelper
								.getCancleOrderfoResult(response);
						if (result.getStatus().getSucceed() == 1) {
							ToastUtil.createToast(OrderDetailActivity.this,
									"取消成功!", Toast.LENGTH_SHORT);
							// Tells the launching screen that an order changed; the refetch then
							// updates this screen and its buttons.
							setResult(RESULT_OK);
							getOrderDetail();
						} else {
							ToastUtil.createToast(OrderDetailActivity.this,
									"取消失败!", Toast.LENGTH_SHORT);
						}
						// Runs on both branches, so the cancel progress dialog always closes.
						cancleorderdialog.cancel();
						cancleorderdialog.dismiss();
					};

					public void onFailure(Throwable e) {
						super.onFailure(e);
						cancleorderdialog.cancel();
						cancleorderdialog.dismiss();
						ToastUtil.createToast(OrderDetailActivity.this, "取消失败",
								Toast.LENGTH_SHORT);
					};
				});
		cancleorderdialog.show();
	}

	/**
	 * Builds order info from the order number and total cost, RSA-signs it and appends the
	 * URL-encoded signature and sign type, giving orderInfo&sign="…"&signType. Any exception while
	 * building it shows a failure toast; the payment call itself happens off the main thread.
	 */
	private void doPay() {
		if (orderDetail != null) {
			try {
				String orderInfo = PayUtil.getNewOrderInfo(
						orderDetail.getOrderNo(), orderDetail.getTotalCost());

				// 对订单做RSA 签名
				String sign = Rsa
						.sign(orderInfo,
								"YOUR_RSA_PRIVATE_KEY");
				// Encoded because the signature is embedded as a parameter value inside payInfo.
				sign = URLEncoder.encode(sign);
				// 完整的符合支付宝参数规范的订单信息
				Log.i("ExternalPartner", "start pay" + orderInfo);
				final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
						+ PayUtil.getSignType();
				// Clears the shared static result before a new payment; mHandler stores the fresh
				// result there when it arrives.
				Result.sResult = null;

				// 构造AliPay 对象
				// 调用支付接口
				new Thread() {
					// pay blocks until it returns a result, so it runs on its own thread and hands
					// the string to mHandler tagged RQF_PAY.
					public void run() {
						AliPay alipay = new AliPay(OrderDetailActivity.this,
								mHandler);
						String result = alipay.pay(payInfo);
						Message msg = new Message();
						msg.what = RQF_PAY;
						msg.obj = result;
						mHandler.sendMessage(msg);
					}
				}.start();
			} catch (Exception ex) {
				ToastUtil.createToast(OrderDetailActivity.this,
						"支付失败", Toast.LENGTH_SHORT);
			}
		}
	}

	/**
	 * Created as a field while the activity is built on the main thread, so handleMessage runs
	 * there and may touch views and start a refetch.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			String status;
			Result.sResult = (String) msg.obj;
			// Takes the first four characters of the result code: a code starting "9000" gives
			// status 9000, which the switch treats as success.
			status = Result.getResultCode().substring(0, 4);

			switch (msg.what) {
			case RQF_PAY: {
				// Only 9000 counts as success and triggers a refetch; any other code shows a
				// failure toast and leaves the order as displayed.
				if (Integer.parseInt(status) == 9000) {
					Toast.makeText(OrderDetailActivity.this, "支付成功!",
							Toast.LENGTH_SHORT).show();
					getOrderDetail();
				} else {
					Toast.makeText(OrderDetailActivity.this, "支付失败",
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
			default:
				break;
			}
		};
	};

	@Override
	public void logined() {
		// Read here rather than in onCreate, so the id is set only once login is confirmed and
		// before the first fetch.
		autoid = getIntent().getIntExtra("autoid", 0);
		initListener();
		getOrderDetail();
	}

	/**
	 * Without a login this screen has nothing to show, so it closes.
	 */
	@Override
	public void nologin() {
		finish();
	}

}
