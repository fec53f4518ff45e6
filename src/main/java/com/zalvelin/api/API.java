package com.zalvelin.api;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.droidparts.net.http.HTTPException;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 商城接口: 每个方法以表单参数 POST 到 ApiContancts 中对应的地址, 结果交给 handler.
 * sid 为会话 id; 值为 null 的参数不发送.
 */
public class API {

	private static AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * loopj 1.4.4 hands a request's answer to the main thread through a Handler that holds the response
	 * handler only weakly, and the screens keep no reference to theirs: a garbage collection in between
	 * lost the answer. So each response handler is held here from its request until what the request
	 * sent to the main thread has been handled. Requests are made on the main thread.
	 */
	private static final Set<AsyncHttpResponseHandler> held = new HashSet<AsyncHttpResponseHandler>();
	private static AsyncHttpResponseHandler posting;

	static {
		client.setThreadPool(new ThreadPoolExecutor(10, 10, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>()) {
			@Override
			public void execute(final Runnable request) {
				final AsyncHttpResponseHandler handler = posting;
				super.execute(new Runnable() {
					@Override
					public void run() {
						try {
							request.run();
						} finally {
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									held.remove(handler);
								}
							});
						}
					}
				});
			}
		});
	}

	private static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		held.add(handler);
		posting = handler;
		client.post(url, params, handler);
		posting = null;
	}

	/** 分页参数 */
	private static RequestParams pageParams(String sid, int pageindex, int pagesize) {
		RequestParams params = new RequestParams();
		params.put("sid", sid);
		params.put("pageindex", String.valueOf(pageindex));
		params.put("pagesize", String.valueOf(pagesize));
		return params;
	}

	/**
	 * 首页数据
	 */
	public static void getHomeData(AsyncHttpResponseHandler handler) {
		post(ApiContancts.API_HOMEDATA, new RequestParams(), handler);
	}

	/**
	 * 登陆
	 */
	public static void doLigin(String username, String password, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("username", username);
		params.put("password", password);
		post(ApiContancts.API_LOGIN, params, handler);
	}

	/**
	 * 第三方登陆, type 为 qq / sina
	 */
	public static void doLoginOpenId(String type, String openid, String accessToken, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("type", type);
		params.put("openid", openid);
		params.put("access_token", accessToken);
		post(ApiContancts.API_LOGINOPENID, params, handler);
	}

	/**
	 * 发送手机短信验证码, type 为 register / forgetpwd
	 */
	public static void doSendMesscodeCode(String type, String phone, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("type", type);
		params.put("phone", phone);
		post(ApiContancts.API_SENDSMSCODE, params, handler);
	}

	/**
	 * 会员注册, sid 为发送验证码时返回的会话
	 */
	public static void doRegister(String sid, String phone, String password, String smscode, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("sid", sid);
		params.put("phone", phone);
		params.put("password", password);
		params.put("smscode", smscode);
		post(ApiContancts.API_REGISTER, params, handler);
	}

	/**
	 * 忘记密码, sid 为发送验证码时返回的会话
	 */
	public static void doForgetPsw(String sid, String phone, String password, String smscode, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("sid", sid);
		params.put("phone", phone);
		params.put("password", password);
		params.put("smscode", smscode);
		post(ApiContancts.API_FORGETPWD, params, handler);
	}

	/**
	 * 会员个人信息
	 */
	public static void getMemberMyInfo(String sid, AsyncHttpResponseHandler handler) throws HTTPException {
		RequestParams params = new RequestParams();
		params.put("sid", sid);
		post(ApiContancts.API_MEMBERMYINFO, params, handler);
	}

	/**
	 * 会员更新个人信息, sex: 0 女 1 男
	 */
	public static void doMemberEditInfo(String sid, String email, String realName, String mobile, int sex, String birthday, String region,
			String address, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("sid", sid);
		params.put("email", email);
		params.put("realname", realName);
		params.put("mobile", mobile);
		params.put("sex", String.valueOf(sex));
		params.put("birthday", birthday);
		params.put("region", region);
		params.put("address", address);
		post(ApiContancts.API_MEMBEREDITINFO, params, handler);
	}

	/**
	 * 会员修改密码
	 */
	public static void doEditPsw(String sid, String oldPassword, String newPassword, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("sid", sid);
		params.put("oldpassword", oldPassword);
		params.put("newpassword", newPassword);
		post(ApiContancts.API_MEMBEREDITPASSWORD, params, handler);
	}

	/**
	 * 积分记录
	 */
	public static void getMemberPointLogList(String sid, int pageindex, int pagesize, AsyncHttpResponseHandler handler) {
		post(ApiContancts.API_MEMBERPOINTLOGLIST, pageParams(sid, pageindex, pagesize), handler);
	}

	/**
	 * 消费记录
	 */
	public static void getSaleRecord(String sid, int pageindex, int pagesize, AsyncHttpResponseHandler handler) {
		post(ApiContancts.API_MEMBERCONSUMERECORDLIST, pageParams(sid, pageindex, pagesize), handler);
	}

	/**
	 * 会员收货地址操作, autoid 为 "0" 时添加新地址
	 */
	public static void addAddress(String sid, String autoid, String consignee, String province, String city, String county, String address,
			String zipcode, String tel, String cellphone, String email, String remark, AsyncHttpResponseHandler handler) throws HTTPException {
		RequestParams params = new RequestParams();
		params.put("sid", sid);
		params.put("autoid", autoid);
		params.put("consignee", consignee);
		params.put("province", province);
		params.put("city", city);
		params.put("county", county);
		params.put("address", address);
		params.put("zipcode", zipcode);
		params.put("tel", tel);
		params.put("cellphone", cellphone);
		params.put("email", email);
		params.put("remark", remark);
		post(ApiContancts.API_MEMBERDELIVERADDRESSHANDLE, params, handler);
	}

	/**
	 * 会员收货地址列表
	 */
	public static void getMemberDeliverAddressList(String sid, int pageindex, int pagesize, AsyncHttpResponseHandler handler) {
		post(ApiContancts.API_MEMBERDELIVERADDRESSLIST, pageParams(sid, pageindex, pagesize), handler);
	}

	/**
	 * 获取商品列表, catId 为 0 时不分类, keyword 为空时不搜索
	 */
	public static void getProductList(int catId, int pageindex, int pagesize, String keyword, AsyncHttpResponseHandler handler) {
		RequestParams params = pageParams(null, pageindex, pagesize);
		params.put("catid", String.valueOf(catId));
		params.put("keyword", keyword);
		post(ApiContancts.API_PRODUCTLIST, params, handler);
	}

	/**
	 * 商品详细查看
	 */
	public static void getProductDetail(String productId, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("productid", productId);
		post(ApiContancts.API_PRODUCTDETAIL, params, handler);
	}

	/**
	 * 商品描述
	 */
	public static void getProductDetailDesc(String productId, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("productid", productId);
		post(ApiContancts.API_PRODUCTDETAILDESC, params, handler);
	}

	/**
	 * 商品视频
	 */
	public static void getProductVideo(String productId, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("productid", productId);
		post(ApiContancts.API_PRODUCTDETAILVIDEO, params, handler);
	}

	/**
	 * 商品评论列表
	 */
	public static void getCommentList(String productId, int pageindex, int pagesize, AsyncHttpResponseHandler handler) {
		RequestParams params = pageParams(null, pageindex, pagesize);
		params.put("productid", productId);
		post(ApiContancts.API_PRODUCTCOMMENTLIST, params, handler);
	}

	/**
	 * 相关商品
	 */
	public static void relationProduct(String sid, String productId, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("action", "ProductRelation");
		params.put("sid", sid);
		params.put("productid", productId);
		post(ApiContancts.API_RELAtION_PRODUCT, params, handler);
	}

	/**
	 * 添加商品收藏
	 */
	public static void collectionProduct(String sid, String productId, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("action", "MemberFavoriteAdd");
		params.put("sid", sid);
		params.put("productid", productId);
		post(ApiContancts.API_COLLECTION_PRODUCT, params, handler);
	}

	/**
	 * 收藏商品列表
	 */
	public static void getMyCollection(String sid, int pageindex, int pagesize, AsyncHttpResponseHandler handler) {
		post(ApiContancts.API_MY_COLLECTION, pageParams(sid, pageindex, pagesize), handler);
	}

	/**
	 * 文章列表
	 */
	public static void getArtilceList(int pageindex, int pagesize, AsyncHttpResponseHandler handler) {
		post(ApiContancts.API_ARTICLELIST, pageParams(null, pageindex, pagesize), handler);
	}

	/**
	 * 文章详细
	 */
	public static void getArtilceDetail(int articleId, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("id", String.valueOf(articleId));
		post(ApiContancts.API_ARTICLEDETAIL, params, handler);
	}

	/**
	 * 帮助列表, typeid: 1 报修问答 2 配置单; keyword 可为 null
	 */
	public static void getHelpFAQ(int typeid, int pageindex, int pagesize, String keyword, AsyncHttpResponseHandler handler) {
		RequestParams params = pageParams(null, pageindex, pagesize);
		params.put("typeid", String.valueOf(typeid));
		params.put("keyword", keyword);
		post(ApiContancts.API_HELPFAQ, params, handler);
	}

	/**
	 * 帮助详细
	 */
	public static void getHelpDataDetail(int id, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("id", String.valueOf(id));
		post(ApiContancts.API_HELPFAQDETAIL, params, handler);
	}

	/**
	 * 同步购物车, cart 为 [{"sum":"1","id":"商品id"}], yhtype 为优惠方式 1 / 2
	 */
	public static void SyncCartShoping(String sid, String cart, String yhtype, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("sid", sid);
		params.put("cart", cart);
		params.put("yhtype", yhtype);
		post(ApiContancts.API_CARTSHOPINGSYNC, params, handler);
	}

	/**
	 * 结算页面
	 */
	public static void CartCheckout(String sid, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("sid", sid);
		post(ApiContancts.API_CARTCHECKOUT, params, handler);
	}

	/**
	 * 获取运费情况
	 */
	public static void cartShopingFee(String sid, String addressId, int needPoint, String shippingMethodId, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("sid", sid);
		params.put("addressid", addressId);
		params.put("needpoint", String.valueOf(needPoint));
		params.put("shippingmethodid", shippingMethodId);
		post(ApiContancts.API_CARTSHOPINGFEE, params, handler);
	}

	/**
	 * 生成订单
	 */
	public static void cartCheckoutSubmitOrder(String sid, String addressId, String shippingMethodId, String payMethodId, String receiveTimeId,
			int needPoint, String invoice, String remark, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("sid", sid);
		params.put("addressid", addressId);
		params.put("shippingmethodid", shippingMethodId);
		params.put("paymethodid", payMethodId);
		params.put("receivetimeid", receiveTimeId);
		params.put("needpoint", String.valueOf(needPoint));
		params.put("invoice", invoice);
		params.put("remark", remark);
		post(ApiContancts.API_CARTCHECKOUTSUBMITORDER, params, handler);
	}

	/**
	 * 订单列表
	 */
	public static void getMemberOrderList(String sid, int pageindex, int pagesize, AsyncHttpResponseHandler handler) {
		post(ApiContancts.API_MEMBERORDERLIST, pageParams(sid, pageindex, pagesize), handler);
	}

	/**
	 * 订单详细
	 */
	public static void getMemberOrderDetail(String sid, String autoid, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("sid", sid);
		params.put("autoid", autoid);
		post(ApiContancts.API_MEMBERORDERDETAIL, params, handler);
	}

	/**
	 * 会员订单取消
	 */
	public static void cancleOrder(String sid, int autoid, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("sid", sid);
		params.put("autoid", String.valueOf(autoid));
		post(ApiContancts.API_MEMBERORDERCANCEL, params, handler);
	}

	/**
	 * 订单消息列表
	 */
	public static void getMemberOrderMessageList(String sid, int pageindex, int pagesize, AsyncHttpResponseHandler handler) {
		post(ApiContancts.API_MEMBERORDERMESSAGELIST, pageParams(sid, pageindex, pagesize), handler);
	}
}
