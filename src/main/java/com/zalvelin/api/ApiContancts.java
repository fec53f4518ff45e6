/*
 * Central table of server endpoint strings for the mall client. Almost every constant is the
 * shared base API_HOST followed by one method name, so moving to another server means editing a
 * single value. All fields are compile-time constant strings, so callers have the text inlined
 * when they are compiled and must be rebuilt after a change here. The class holds no state and no
 * behaviour; requests elsewhere pick one of these values as their target.
 */
package com.zalvelin.api;

/**
 * Plain holder class; nothing creates instances, and only the static fields are read. Two entries,
 * the add-favourite and remove-favourite requests, are not built from API_HOST. They hold the
 * endpoint text itself, with no trailing slash and no method name, so editing API_HOST leaves them
 * unchanged and they must be kept in step by hand.
 */
public class ApiContancts {
	
	 /**
	  * Base address ending in a slash, so each concatenation yields base plus name; for example,
	  * the login constant ends in Login. It is private, so other classes see only the finished
	  * endpoints. The two login constants share the same label but point at different names, Login
	  * and LoginOpenId.
	  */
	 private  static final String API_HOST = "http://www.mall.example/api.ashx/";
	 /**
	  * 获取文章详细信息
	  */
	 public static final String API_ARTICLEDETAIL = API_HOST + "ArticleDetail";
	 
	 /**
	  * 获取文章列表
	  */
	 public static final String API_ARTICLELIST = API_HOST + "ArticleList";
	 
	 /**
	  * 结算页面
	  */
	 public static final String API_CARTCHECKOUT = API_HOST + "CartCheckout";
	 
	 
	 /**
	  * 生成订单
	  */
	 public static final String API_CARTCHECKOUTSUBMITORDER = API_HOST + "CartCheckoutSubmitOrder";
	 
	 /**
	  * 添加商品
	  */
	 public static final String API_CARTSHOPINGADD = API_HOST + "CartShopingAdd";
	 
	 /**
	  * 获取运费情况
	  */
	 public static final String API_CARTSHOPINGFEE = API_HOST + "CartShopingFee";
	 
	 /**
	  * 更新购物车
	  */
	 public static final String API_CARTSHOPINGSYNC = API_HOST + "CartShopingSync";
	 
	 /**
	  * 修改商品数量
	  */
	 public static final String API_CARTSHOPINGUPDATA = API_HOST + "CartShopingUpdata";
	 
	 /**
	  * 批量修改商品数量
	  */
	 public static final String API_CARTSHOPINGUPDATAALL = API_HOST + "CartShopingUpdataAll";
	 
	 /**
	  * 获取购物车商品
	  */
	 public static final String API_CARTSHOPINGVIEW = API_HOST + "CartShopingView";
	 
	 /**
	  * 获取收藏商品列表
	  */
	 public final static String API_MY_COLLECTION = API_HOST + "MemberFavorite";
	/** 添加商品收藏请求 */
	public final static String API_COLLECTION_PRODUCT = "http://www.mall.example/api.ashx";
	/** 取消商品收藏请求 */
	public final static String API_RELAtION_PRODUCT = "http://www.mall.example/api.ashx";
	 
	 /**
	  * 获取帮助详细信息
	  */
	 public static final String API_HELPFAQDETAIL = API_HOST + "HelpFAQDetail";
	 
	 /**
	  * 获取帮助列表
	  */
	 public static final String API_HELPFAQ = API_HOST + "HelpFAQ";
	 
	 /**
	  * 首页数据
	  */
	 public static final String API_HOMEDATA = API_HOST + "HomeData";
	 
	 /**
	  * 登陆
	  */
	 public static final String API_LOGIN = API_HOST + "Login";
	 
	 /**
	  * 登陆
	  */
	 public static final String API_LOGINOPENID = API_HOST + "LoginOpenId";
	 
	 /**
	  * 消费记录
	  */
	 public static final String API_MEMBERCONSUMERECORDLIST = API_HOST + "MemberConsumeRecordList";
	 
	 /**
	  * 会员收货地址操作
	  */
	 public static final String API_MEMBERDELIVERADDRESSHANDLE = API_HOST + "MemberDeliverAddressHandle";
	 
	 /**
	  * 会员收货地址列表
	  */
	 public static final String API_MEMBERDELIVERADDRESSLIST = API_HOST + "MemberDeliverAddressList";
	 
	 /**
	  * 会员更新个人信息
	  */
	 public static final String API_MEMBEREDITINFO = API_HOST + "MemberEditInfo";
	 
	 /**
	  * 会员修改密码
	  */
	 public static final String API_MEMBEREDITPASSWORD = API_HOST + "MemberEditPassword";
	 
	 /**
	  * 会员个人信息
	  */
	 public static final String API_MEMBERMYINFO = API_HOST + "MemberMyInfo";
	 
	 /**
	  * 会员订单取消
	  */
	 public static final String API_MEMBERORDERCANCEL = API_HOST + "MemberOrderCancel";
	 
	 /**
	  * 订单详细
	  */
	 public static final String API_MEMBERORDERDETAIL = API_HOST + "MemberOrderDetail";
	 
	 /**
	  * 订单列表
	  */
	 public static final String API_MEMBERORDERLIST = API_HOST + "MemberOrderList";
	 
	 /**
	  * 订单消息列表
	  */
	 public static final String API_MEMBERORDERMESSAGELIST = API_HOST + "MemberOrderMessageList";
	 
	 /**
	  * 积分记录
	  */
	 public static final String API_MEMBERPOINTLOGLIST = API_HOST + "MemberPointLogList";
	 
	 
	 /**
	  * 获取商品评论列表
	  */
	 public static final String API_PRODUCTCOMMENTLIST = API_HOST + "ProductCommentList";
	 
	 /**
	  * 商品详细查看
	  */
	 public static final String API_PRODUCTDETAIL = API_HOST + "ProductDetail";
	 
	 /**
	  * 商品描述
	  */
	 public static final String API_PRODUCTDETAILDESC = API_HOST + "ProductDetailDesc";
	 
	 /**
	  * 获取商品视屏信息
	  */
	 public static final String API_PRODUCTDETAILVIDEO = API_HOST + "ProductDetailVideo";
	 
	 /**
	  * 获取商品列表
	  */
	 public static final String API_PRODUCTLIST = API_HOST + "ProductList";
	 
	 /**
	  * 会员注册
	  */
	 public static final String API_REGISTER = API_HOST + "Register";
	 
	 /**
	  * 忘记密码
	  */
	 public static final String API_FORGETPWD = API_HOST + "ForgetPwd";
	 
	 
	 /**
	  * 发送手机短信验证码
	  */
	 public static final String API_SENDSMSCODE = API_HOST + "SendSMSCode";
}
