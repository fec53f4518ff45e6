/*
 * Drives checkout for a logged-in user. When logined runs, it reads the chosen cart items from the
 * intent and uploads them. Only a successful upload leads to the checkout request, whose answer
 * fills in the default address, payment, shipping and delivery time, plus the totals. Choices made
 * in the selector screens come back through onActivityResult, and changing the address or shipping
 * method, or applying points, asks the server for new totals. One shared loading dialog covers
 * each request and is dismissed in its callbacks, and a successful submit clears the cart and
 * opens the order result screen.
 */
package com.zalvelin.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalvelin.AppContext;
import com.zalvelin.R;
import com.zalvelin.api.API;
import com.zalvelin.base.BaseLoginedActivity;
import com.zalvelin.model.Address;
import com.zalvelin.model.Consignee;
import com.zalvelin.model.OrderCommitResult;
import com.zalvelin.model.PayMethod;
import com.zalvelin.model.ProductSubTotal;
import com.zalvelin.model.ReceiveTime;
import com.zalvelin.model.ShippingMethod;
import com.zalvelin.model.ShopCarItem;
import com.zalvelin.model.Status;
import com.zalvelin.model.User;
import com.zalvelin.result.CartCheckOutResult;
import com.zalvelin.result.CartShopingFeeResult;
import com.zalvelin.result.CommitOrderResult;
import com.zalvelin.result.SyncShopCarResult;
import com.zalvelin.util.Dialogutils;
import com.zalvelin.util.JSONUtils;
import com.zalvelin.util.JsonDataHelper;
import com.zalvelin.util.ToastUtil;
import com.zalvelin.widget.NavBar;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectView;
import org.json.JSONObject;

public class AccountingCenterActivity extends BaseLoginedActivity implements
		View.OnClickListener {
	@InjectView(id = R.id.rl_consignee, click = true)
	private ViewGroup rlConsignee;
	@InjectView(id = R.id.txt_name)
	private TextView txtName;
	@InjectView(id = R.id.txt_address)
	private TextView txtAddress;
	@InjectView(id = R.id.txt_tel)
	private TextView txtTel;
	@InjectView(id = R.id.rl_paymethod, click = true)
	private ViewGroup rlPayMethod;
	@InjectView(id = R.id.txt_paymethod)
	private TextView txtPayMethod;
	@InjectView(id = R.id.navbar)
	private NavBar navBar;
	@InjectView(id = R.id.rl_delivery_method, click = true)
	private ViewGroup rlDeliveryMethod;
	@InjectView(id = R.id.rl_delivery_time, click = true)
	private ViewGroup rlDeliveryTime;
	@InjectView(id = R.id.txt_delivery)
	private TextView txtDelivery;
	@InjectView(id = R.id.txt_delivery_time)
	private TextView txtDeliveryTime;
	@InjectView(id = R.id.edt_integral)
	private EditText edtIntegral;
	@InjectView(id = R.id.edt_invoice)
	private EditText edtInvoice;
	@InjectView(id = R.id.edt_remark)
	private EditText edtRemark;
	@InjectView(id = R.id.txt_product_count)
	private TextView txtProductCount;
	@InjectView(id = R.id.txt_exp_price)
	private TextView txtExpPrice;
	@InjectView(id = R.id.txt_shf)
	private TextView txtShf;
	@InjectView(id = R.id.txt_product_total_price)
	private TextView txtProductTotalPrice;
	@InjectView(id = R.id.txt_order_total_price)
	private TextView txtOrderPrice;
	@InjectView(id = R.id.btn_commit, click = true)
	private Button btSubmit;
	@InjectView(id = R.id.txt_need_integral_title)
	private TextView txtNeedIntegral;
	@InjectView(id = R.id.txt_max_integral)
	private TextView txtMaxIntegral;

	@InjectView(id = R.id.txt_need_points)
	private TextView txtNeedPoints;

	@InjectView(id = R.id.txt_need_price)
	private TextView txtNeedPrice;

	@InjectView(id = R.id.btn_need, click = true)
	private Button btnNeed;

	/**
	 * Request codes that tell onActivityResult which selector screen is returning a choice.
	 */
	public static final int REQUEST_PAY_METHOD = 1;
	public static final int REQUEST_DELIVERY_METHOD = 2;
	public static final int REQUEST_DELIVERY_TIME = 3;
	public static final int REQUEST_ADDRESS = 4;

	/**
	 * Current selections, set only through the init methods, either from server defaults or from
	 * selector results; submitting needs all four, and fee recalculation needs the consignee and
	 * shipping method.
	 */
	private Consignee consignee;
	private PayMethod payMethod;
	private ShippingMethod shippingMethod;
	private ReceiveTime receiveTime;

	/**
	 * Option lists from the checkout answer, handed unchanged to the selector screens; carItems
	 * instead come from the launching intent.
	 */
	private ArrayList<Consignee> consignees;
	private ArrayList<PayMethod> payMethods;
	private ArrayList<ShippingMethod> shippingMethods;
	private ArrayList<ReceiveTime> receiveTimes;
	private ArrayList<ShopCarItem> carItems;

	/**
	 * Created in logined before any request starts, because every request path shows or dismisses
	 * it.
	 */
	private Dialog dialog;
	private String yhtype;

	/**
	 * Points the user asks to redeem, sent with both fee and submit requests; it stays 0 until
	 * btnNeed is pressed, and it is never negative.
	 */
	private int needPoint = 0;

	@Override
	public void onPreInject() {
		// The layout is set first so the views named by the @InjectView fields exist when
		// injection runs.
		setContentView(R.layout.activity_accounting_centerl);
		super.onPreInject();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void initListener() {
		navBar.addTitle("结算中心");
		navBar.registerBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * 提交所有产品到服务器
	 */
	private void doCommitAllProduct() {
		User user = AppContext.getInstance().getLoginUser();
		// Serializes the cart items into the JSON body of the sync request, together with the
		// session and yhtype.
		String json = JSONUtils.toJson(carItems, false);
		API.SyncCartShoping(user.getSession(), json, yhtype,
				new JsonHttpResponseHandler("gb2312") {
					@Override
					public void onSuccess(JSONObject response) {
						SyncShopCarResult result = JsonDataHelper
								.getSyncShopCarResult(response);
						// The server reports success only as succeed == 1; any other value shows
						// the server message (a general one when the answer has no status).
						if (result != null && result.status != null && result.status.getSucceed() == 1) {
							// The dialog is deliberately left showing on this path;
							// doCartCheckout's callbacks dismiss it once the second request
							// finishes.
							doCartCheckout();
						} else {
							ToastUtil.createToast(AccountingCenterActivity.this,
									result != null && result.status != null
											? result.status.getMsg() : "获取失败!", 1000);
							dialog.dismiss();
						}
					}

					@Deprecated
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	private void doCartCheckout() {
		User user = AppContext.getInstance().getLoginUser();
		API.CartCheckout(user.getSession(), new JsonHttpResponseHandler(
				"gb2312") {
			@Override
			public void onSuccess(JSONObject response) {
				CartCheckOutResult result = JsonDataHelper
						.getCartCheckOutResult(response);
				Status status = result.status;
				if (status != null && status.getSucceed() == 1) {
					// Fills every selection and total before the dialog is dismissed below, so the
					// loading dialog covers both the sync request and the checkout request.
					initUI(result);
				} else {
					ToastUtil.createToast(AccountingCenterActivity.this,
							status != null ? status.getMsg() : "获取失败!", 1000);
				}
				dialog.dismiss();
			}

			@Deprecated
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				dialog.dismiss();
			}
		});
	}

	/**
	 * Asks the server to recompute totals for the current address, shipping method and points.
	 * Without an address or a shipping method the user is asked to pick it first.
	 */
	private void doCartShopingFee() {
		// These checks run before the dialog is shown, so a missing choice only shows a toast and
		// sends no request.
		if (consignee == null) {
			ToastUtil.createToast(this, "请选择收货地址", 1000);
			return;
		}
		if (shippingMethod == null) {
			ToastUtil.createToast(this, "请选择配送方式", 1000);
			return;
		}
		dialog.show();
		User user = AppContext.getInstance().getLoginUser();
		// Totals depend on the address, the points to redeem and the shipping method; the payment
		// method and delivery time are not sent here.
		API.cartShopingFee(user.getSession(), consignee.AddressId, needPoint,
				shippingMethod.ShippingMethodId, new JsonHttpResponseHandler(
						"gb2312") {
					@Override
					public void onSuccess(JSONObject response) {
						CartShopingFeeResult result = JsonDataHelper
								.getCartShopingFeeResult(response);
						System.out.println(result);
						if (result.status != null
								&& result.status.getSucceed() == 1) {
							// The recalculated subtotal replaces only the totals section; the
							// selections on screen stay as they are.
							initProductSubTotal(result.data);
						} else {
							ToastUtil.createToast(AccountingCenterActivity.this,
									result.status != null ? result.status.getMsg() : "获取失败!", 1000);
						}
						dialog.dismiss();
					}

					@Deprecated
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						dialog.dismiss();
					}
				});
	}

	private void doCommitOrder() {

		// Checked in this order (address, payment, shipping, time); the first missing one produces
		// its toast and returns before any request or dialog.
		if (consignee == null) {
			ToastUtil.createToast(this, "请选择收货地址", 1000);
			return;
		}
		if (payMethod == null) {
			ToastUtil.createToast(this, "请选择支付方式", 1000);
			return;
		}
		if (shippingMethod == null) {
			ToastUtil.createToast(this, "请选择配送方式", 1000);
			return;
		}
		if (receiveTime == null) {
			ToastUtil.createToast(this, "请选择配送时间", 1000);
			return;
		}

		// Invoice and remark are sent as typed, including empty strings.
		String invoice = edtInvoice.getText().toString();
		String remark = edtRemark.getText().toString();

		User user = AppContext.getInstance().getLoginUser();
		API.cartCheckoutSubmitOrder(user.getSession(), consignee.AddressId,
				shippingMethod.ShippingMethodId, payMethod.PayMethodId,
				receiveTime.ReceiveTimeId, needPoint, invoice, remark,
				new JsonHttpResponseHandler("gb2312") {
					@Override
					public void onSuccess(JSONObject response) {
						CommitOrderResult result = JsonDataHelper
								.getCommitOrderResult(response);
						System.out.println(result);
						if (result.status != null
								&& result.status.getSucceed() == 1) {
							OrderCommitResult orderResult = result.data.order;
							System.out.println(orderResult);
							Intent intent = new Intent(
									AccountingCenterActivity.this,
									CommitOrderResultActivity.class);
							intent.putExtra("order_result", orderResult);
							// The local cart is cleared only after the server accepts the order,
							// and finish removes this screen so going back cannot resubmit the
							// same checkout.
							AppContext.shopCarManager.clearShopCar();
							startActivity(intent);
							finish();
						} else {
							ToastUtil.createToast(AccountingCenterActivity.this,
									result.status != null ? result.status.getMsg() : "提交失败", 1000);
						}
						dialog.dismiss();
					}

					@Deprecated
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	public void initUI(CartCheckOutResult result) {
		consignees = result.data.consignee;
		// Every entry flagged IsDefault "1" is applied in list order, so the last one wins. For
		// shipping flags "0","1","1" the third method is selected; with no flagged entry the
		// selection stays as it was.
		for (Consignee consignee : consignees) {
			if (consignee.IsDefault.equals("1")) {
				initAddress(consignee);
			}
		}

		payMethods = result.data.paymethod;
		for (PayMethod payMethod : payMethods) {
			if (payMethod.IsDefault.equals("1")) {
				initPayMethod(payMethod);
			}
		}

		shippingMethods = result.data.shipping;
		for (ShippingMethod shippingMethod : shippingMethods) {
			if (shippingMethod.IsDefault.equals("1")) {
				initShippingMethod(shippingMethod);
			}
		}

		receiveTimes = result.data.receivetime;
		for (ReceiveTime receiveTime : receiveTimes) {
			if (receiveTime.IsDefault.equals("1")) {
				initReceiveTime(receiveTime);
			}
		}
		ProductSubTotal productSubTotal = result.data.product;
		if (productSubTotal != null) {
			initProductSubTotal(productSubTotal);
		}

		// The available points and the maximum usable points come from the same checkout answer
		// and only change when initUI runs again.
		txtNeedIntegral.setText(String.format("抵用积分(可用积分 %s分)",
				result.data.point.PayPoints));
		txtMaxIntegral.setText(String.format("当前最多可抵用%s积分",
				result.data.point.MaxNeedPoints));
	}

	private void initAddress(Consignee consignee) {
		this.consignee = consignee;
		txtName.setText(consignee.ConsigneeName);
		txtAddress.setText(consignee.Address);
		txtTel.setText(consignee.Telephone);
	}

	private void initPayMethod(PayMethod payMethod) {
		this.payMethod = payMethod;
		txtPayMethod.setText(payMethod.PayMethodName);
	}

	private void initShippingMethod(ShippingMethod shippingMethod) {
		this.shippingMethod = shippingMethod;
		txtDelivery.setText(shippingMethod.ShippingMethodName);
	}

	private void initReceiveTime(ReceiveTime receiveTime) {
		this.receiveTime = receiveTime;
		txtDeliveryTime.setText(receiveTime.ReceiveTimeName);
	}

	private void initProductSubTotal(ProductSubTotal productSubTotal) {
		// Shared by the checkout answer and each fee recalculation; every value is formatted with
		// %s as received, and amounts get a ￥ prefix.
		txtProductCount.setText(String.format("%s", productSubTotal.ProductSum));// 合计数量
		txtNeedPoints.setText(String.format("%s", productSubTotal.NeedPoint));// 需抵用的积分数
		txtNeedPrice.setText(String.format("￥%s", productSubTotal.PointToPrice));// 需抵用的积分数(折)
		txtExpPrice
				.setText(String.format("￥%s", productSubTotal.FeePrice));// 运费
		txtShf.setText(String.format("￥%s", productSubTotal.Shf));// 订单附加费
		txtProductTotalPrice.setText(String.format("￥%s",
				productSubTotal.ProductPriceSum));// 商品总计
		txtOrderPrice.setText(String.format("￥%s", productSubTotal.OrderPrice));// 订单总计

	}

	@Override
	public void onClick(View v) {
		if (v == rlConsignee) {
			Intent intent = new Intent(this, AddressManagerActivity.class);
			intent.putExtra("address_operation_type", "Select");
			startActivityForResult(intent, REQUEST_ADDRESS);

		} else if (v == rlPayMethod) {
			Intent intent = new Intent(this, PayTypeActivity.class);
			intent.putParcelableArrayListExtra("pay_methods", payMethods);
			startActivityForResult(intent, REQUEST_PAY_METHOD);
		} else if (v == rlDeliveryMethod) {
			Intent intent = new Intent(this, DeliveryMethodActivity.class);
			intent.putParcelableArrayListExtra("shipping_methods",
					shippingMethods);
			startActivityForResult(intent, REQUEST_DELIVERY_METHOD);
		} else if (v == rlDeliveryTime) {
			Intent intent = new Intent(this, DeliveryTimeActivity.class);
			intent.putParcelableArrayListExtra("receive_times", receiveTimes);
			startActivityForResult(intent, REQUEST_DELIVERY_TIME);
		} else if (v == btSubmit) {
			doCommitOrder();
		} else if (v == btnNeed) {
			// Parses the trimmed input: " 120 " gives 120, while "", "abc" or "-5" all give 0. The
			// fee request then decides whether the amount is accepted, and it still needs an
			// address and a shipping method.
			String integral = edtIntegral.getText().toString().trim();

			try {
				needPoint = Integer.valueOf(integral);
			} catch (NumberFormatException e) {
				// empty or non-numeric input counts as no points
				needPoint = 0;
			}
			if (needPoint < 0) {
				needPoint = 0;
			}
			doCartShopingFee();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, such as a cancelled selector, leaves the current selections untouched.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_PAY_METHOD) {
				payMethod = data.getParcelableExtra("sel_paymethod");
				initPayMethod(payMethod);
			} else if (requestCode == REQUEST_DELIVERY_METHOD) {
				// Shipping changes the fee, so totals are recalculated; payment and delivery-time
				// choices only update their labels.
				shippingMethod = data
						.getParcelableExtra("sel_shippingMethod");
				initShippingMethod(shippingMethod);
				doCartShopingFee();
			} else if (requestCode == REQUEST_DELIVERY_TIME) {
				receiveTime = data.getParcelableExtra("sel_receive_time");
				initReceiveTime(receiveTime);
			} else if (requestCode == REQUEST_ADDRESS) {
				// The chosen Address is rebuilt as a Consignee, with province, city, county and
				// street joined without separators, so the screen and later requests use it the
				// same way as a server-supplied entry before totals are recalculated.
				Address address = (Address) data
						.getSerializableExtra("select_address");
				consignee = new Consignee(address.getConsignee(), "", "",
						address.getTel(), address.getZipCode(),
						String.valueOf(address.getAutoId()),
						address.getProvince() + address.getCity()
								+ address.getCounty() + address.getAddress(),
						address.getCellPhone(), "0");
				initAddress(consignee);
				doCartShopingFee();

			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void logined() {
		// The dialog must exist before doCommitAllProduct runs, because that request and all later
		// ones rely on it.
		dialog = Dialogutils.CreateDialog(this, "loading...");
		carItems = getIntent().getParcelableArrayListExtra("pay_products");
		yhtype = getIntent().getStringExtra("yhtype");
		initListener();
		// Without the "pay_products" list there is nothing to check out, so the screen closes
		// after a toast.
		if (carItems != null) {
			doCommitAllProduct();
		} else {
			ToastUtil.createToast(this, "请选择要购买的产品", 1000);
			finish();
		}

	}

	@Override
	public void nologin() {
		// Checkout needs a session, so the screen simply closes when no user is logged in.
		finish();
	}
}
