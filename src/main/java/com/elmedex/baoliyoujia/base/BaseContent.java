/*
 * Collects the server paths the app requests as string constants, plus H5(), which builds its
 * query when called. Two families appear: query-style paths under api/index.php that pick a
 * handler by act and op and have no leading slash, and .action paths that begin with a slash.
 * baseContent ends with a slash and baseUrl lacks one, so each family joins cleanly to one of the
 * two roots, as H5Url shows. Several names map to the same path, so changing one constant leaves
 * its twins unchanged.
 */
package com.elmedex.baoliyoujia.base;

import com.elmedex.baoliyoujia.app.mApplication;

public class BaseContent {
	/**
	 * Ends with a slash, which the api/index.php paths lack, so baseContent + addCart joins with
	 * no doubled or missing slash, giving this root followed by
	 * api/index.php?act=member_cart&op=cart_add.
	 */
	public static final String baseContent = "https://www.mall.example/";

	/**
	 * Has an explicit port and no trailing slash; the .action paths each begin with one, so
	 * baseUrl + login2 gives this root followed by /app/user/login.action.
	 */
	public static final String baseUrl = "https://203.0.113.10:8080";

	/**
	 * Computed once at class load; the trailing ? means callers append key=value pairs directly,
	 * joined by &, with no extra separator.
	 */
	public static final String H5Url=baseUrl +"/app/activity/getHtmlData.action?";

	// 获取短信验证码
	public static final String Sms = "api/index.php?act=member_index&op=send_bind_mobile";

	// 版本升级
	public static final String versionUpgrade = "api/index.php?act=index&op=app_version";

	// 加入购物车
	public static final String addCart = "api/index.php?act=member_cart&op=cart_add";

	// 购物车列表
	public static final String cartList = "api/index.php?act=member_cart&op=cart_list";

	// 删除商品
	public static final String delCart = "api/index.php?act=member_cart&op=cart_del";

	// 改变商品数量
	public static final String editQuantity = "api/index.php?act=member_cart&op=cart_edit_quantity";

	// 结算
	public static final String buyStep2 = "api/index.php?act=member_buy&op=buy_step2";
	/**
	 * buyStep (op buy_step1) and buyStep2 (op buy_step2) share act member_buy and differ only in
	 * op.
	 */
	public static final String buyStep = "api/index.php?act=member_buy&op=buy_step1";

	public static final String checkStand = "api/index.php?act=member_order&op=checkstand";

	/**
	 * The three favorites paths share act member_favorites and differ only in op: list, add and
	 * del.
	 */
	public static final String listFavorites = "api/index.php?act=member_favorites&op=favorites_list";

	public static final String addFavorites = "api/index.php?act=member_favorites&op=favorites_add";

	public static final String delFavorites = "api/index.php?act=member_favorites&op=favorites_del";

	public static final String addInvoice = "api/index.php?act=member_invoice&op=invoice_add";

	public static final String invoiceList = "api/index.php?act=member_invoice&op=invoice_content_list";

	/**
	 * area_list sits under member_address, the same act as the address add, delete, edit, default
	 * and list paths below.
	 */
	public static final String areaList = "api/index.php?act=member_address&op=area_list";

	public static final String opCode = "api/index.php?act=send&op=code";
	public static final String myInvitation = "api/index.php?act=invite&op=my_invitation";
	public static final String recordInvitation = "api/index.php?act=invite&op=invitation_record";

	public static final String goodsbrowseList = "api/index.php?act=member_index&op=goodsbrowse_list";

	/**
	 * Begins with a slash, so despite its place among the query-style paths it belongs to the
	 * baseUrl family.
	 */
	public static final String appeal_refund = "/app/refund/applyRefund.action";

	// 修改邮箱
	public static final String updateEmail = "api/index.php?act=member_index&op=upemail";

	/**
	 * The address operations share act member_address; only op changes between add, del, edit and
	 * set_default.
	 */
	public static final String addAddress = "api/index.php?act=member_address&op=address_add";

	public static final String delAddress = "api/index.php?act=member_address&op=address_del";

	public static final String editAddress = "api/index.php?act=member_address&op=address_edit";

	public static final String defaultAddress = "api/index.php?act=member_address&op=address_set_default";

	public static final String upMobile = "api/index.php?act=member_index&op=upmobile";

	public static final String babyRelationship = "api/index.php?act=member_index&op=up_baby_relationship";

	public static final String upPwd = "api/index.php?act=member_index&op=edit_password";

	public static final String cartShowList = "api/index.php?act=member_cart&op=cart_show_list";

	public static final String cartStat = "api/index.php?act=member_cart&op=cart_stat";

	/**
	 * voucherList uses act member_buy, while pointvoucherList and voucherexchangeSave below use
	 * member_index, so they go to different handlers.
	 */
	public static final String voucherList = "api/index.php?act=member_buy&op=buy_voucher_list";

	public static final String pointvoucherList = "api/index.php?act=member_index&op=pointvoucher_list";

	public static final String voucherexchangeSave = "api/index.php?act=member_index&op=voucherexchange_save";

	public static final String pointsList = "api/index.php?act=member_index&op=points_log";

	public static final String callPaySn = "api/index.php?act=member_buy&op=call_pay_sn";

	/**
	 * goodsDetail is a query-style path; goodsDetails further down, one letter longer, is a
	 * .action path, so the two are not interchangeable.
	 */
	public static final String goodsDetail = "api/index.php?act=goods&op=goods_detail";

	public static final String bindingEmail = "api/index.php?act=member_index&op=bind_email";

	public static final String emailNum = "api/index.php?act=member_index&op=send_bind_email";

	public static final String webList = "api/index.php?act=shop&op=web_list";

	public static final String cateDetail = "api/index.php?act=shop&op=web_detail";

	public static final String showSlide = "api/index.php?act=shop&op=showslide";

	public static final String upMember = "api/index.php?act=member_index&op=up_member";

	public static final String pointsDesc = "api/index.php?act=member_index&op=point_desc";

	public static final String goodsCommend = "api/index.php?act=goods&op=goods_commend";

	public static final String findList = "api/index.php?act=shop&op=faxian_list";

	public static final String findGoodsList = "api/index.php?act=shop&op=faxian_goods_list";

	public static final String messageList = "api/index.php?act=member_index&op=message_list";

	public static final String messageShow = "api/index.php?act=member_index&op=show_message";

	/**
	 * The order operations from here to upGevalimg share act member_order and differ only in op.
	 */
	public static final String receiveOrder = "api/index.php?act=member_order&op=order_receive";

	public static final String deleteOrder = "api/index.php?act=member_order&op=order_delete";

	public static final String cancelOrder = "api/index.php?act=member_order&op=order_cancel";

	public static final String orderList = "api/index.php?act=member_order&op=order_list";

	public static final String showOrder = "api/index.php?act=member_order&op=show_order";

	public static final String evaluateAdd = "api/index.php?act=member_order&op=evaluate_add";

	public static final String upGevalimg = "api/index.php?act=member_order&op=up_gevalimg";

	public static final String boothList = "api/index.php?act=shop&op=booth_goods_list";

	public static final String goodsBody = "api/index.php?act=goods&op=goods_body";

	public static final String commentsList = "api/index.php?act=buycomments&op=comments_list";

	public static final String changesAddress = "api/index.php?act=member_buy&op=changes_address";

	public static final String messageCount = "api/index.php?act=member_index&op=my_message_count";

	/**
	 * aboutBody, helpBody and agreement share act login and differ only in op.
	 */
	public static final String aboutBody = "api/index.php?act=login&op=about_body";

	public static final String helpBody = "api/index.php?act=login&op=help_body";

	public static final String agreement = "api/index.php?act=login&op=register_body";

	/**
	 * Uses act shop, not login, though it concerns the member password.
	 */
	public static final String forgetPassword = "api/index.php?act=shop&op=forget_member_password";

	public static final String opSave = "api/index.php?act=member_order&op=checkstand_save";

	public static final String partyLogin = "api/index.php?act=login&op=party_login";

	/**
	 * login2 is the .action login; login further down is the query-style one under act login.
	 */
	public static final String login2 = "/app/user/login.action";

	public static final String aotuLogin = "api/index.php?act=login&op=aotu_login";

	public static final String opMember = "api/index.php?act=member_index&op=member";

	public static final String buyAgain = "api/index.php?act=member_order&op=order_to_cart";

	public static final String opUpheadimg = "api/index.php?act=member_index&op=upheadimg";

	public static final String opIndex = "api/index.php?act=member_index&op=index";

	public static final String opOrders = "api/index.php?act=order&op=orders";

	/**
	 * Same path as resetPwd further down; both names reach one endpoint.
	 */
	public static final String updatePwd = "/app/user/resetPassword.action";

	/**
	 * goodList is query-style; goodsList further down, with an extra s, is a .action path equal to
	 * index_Goods.
	 */
	public static final String goodList = "api/index.php?act=goods&op=goods_list";

	/**
	 * The only api/index.php path here that carries an act but no op parameter.
	 */
	public static final String goodsClass = "api/index.php?act=goods_class";

	/**
	 * goodsDetails, searchGoods and fresh all hold this same path.
	 */
	public static final String goodsDetails = "/app/product/getGoodsDetail.action";

	public static final String goodsLike = "api/index.php?act=goods&op=goods_similar_list";

	public static final String bind_phone = "/app/user/updateMobile.action";

	public static final String addressList = "api/index.php?act=member_address&op=address_list";

	public static final String getCartinfo = "/app/cart/queryCartInfo.action";

	public static final String confirmOrder = "/app/order/confirmOrder.action";

	/**
	 * Same path as product_order further down.
	 */
	public static final String createOrder = "/app/order/createOrder.action";

	public static final String searchGoods = "/app/product/getGoodsDetail.action";

	public static final String login = "api/index.php?act=login&op=index";

	public static final String order_listview = "/app/order/getUserOrderList.action";

	public static final String person_message = "/app/user/getUserInfo.action";

	public static final String quit_login = "/app/user/quit.action";

	public static final String register = "api/index.php?act=login&op=register";

	public static final String register2 = "/app/user/registe.action";

	public static final String order_detail = "/app/order/getOrder.action";

	public static final String cancle_list = "/app/order/cancelOrder.action";

	public static final String delect_list = "/app/order/delOrder.action";

	/**
	 * Same path as letgoPay further down.
	 */
	public static final String goto_pay = "/app/order/goPay.action";

	public static final String goodsByTime = "/app/product/getGoodsListByTime.action";

	public static final String buyAndBuy = "/app/product/getReaptBuyGoods.action";

	public static final String lookAndLook = "/app/product/getReaptWatchGoods.action";

	public static final String location = "/app/community/findNearCommunitys.action";

	/**
	 * buy_again is a .action path, while buyAgain above is query-style with op order_to_cart.
	 */
	public static final String buy_again = "/app/order/buyAgain.action";

	public static final String sales = "/app/activity/getActivity.action";

	public static final String system_message = "/app/notic/getNotic.action";

	public static final String produceBackList = "/app/refund/getRefundList.action";

	public static final String produceRefund = "/app/refund/produceRefund.action";

	public static final String modifyOrderPay = "/app/order/modifyOrderPay.action";

	public static final String getRefunddetail = "/app/refund/getRefunddetail.action";

	public static final String salesList = "/app/product/getGoodsListByActivityId.action";

	public static final String product_order = "/app/order/createOrder.action";

	public static final String change_community = "/app/user/changeUserCommunity.action";

	public static final String get_community = "/app/user/getUserCommunity.action";

	public static final String change_message = "/app/user/updateUserInfo.action";

	public static final String message_isRead = "/app/memberNotic/readNotic.action";

	// 头像上传
	public static final String head_image = "/app/user/uploadImgFile.action";

	public static final String handLocation = "/app/community/getCommunity.action";

	public static final String add_community = "/app/user/editUserCommunity.action";

	public static final String delect_community = "/app/user/removeUserCommunity.action";

	/**
	 * Same path as xuanting further down.
	 */
	public static final String classify = "/app/product/getGoodsCategory.action";

	public static final String resetPwd = "/app/user/resetPassword.action";

	/**
	 * Same path as goodsList further down.
	 */
	public static final String index_Goods = "/app/product/getGoodsList.action";

	public static final String xuanting = "/app/product/getGoodsCategory.action";

	/**
	 * alipayNotify sits under /app/pay, while the two order-query paths after it sit under
	 * /app/aliPay and /app/weiXinPay.
	 */
	public static final String alipayNotify = "/app/pay/alipayNotify.action";

	public static final String zfbOrderQuery = "/app/aliPay/zfbOrderQuery.action";

	public static final String wxOrderQuery = "/app/weiXinPay/wxOrderQuery.action";

	public static final String lunBo = "/app/focus/getFocus.action";
	public static final String fresh = "/app/product/getGoodsDetail.action";

	public static final String getNewVersion = "/app/version/getNewVersion.action";

	public static final String cancle_reason = "/app/order/getCancelReason.action";

	public static final String my_prize = "/app/luckdraw/getUserPrize.action";

	public static final String goodsList = "/app/product/getGoodsList.action";

	public static final String likeGoods = "/app/product/searchAnalogicGoods.action";

	public static final String discount_coupon = "/app/couponDetail/getUserCoupon.action";

	public static final String shareFriend = "/app/user/shareFriend.action";

	public static final String letgoPay = "/app/order/goPay.action";

	/**
	 * thirdPartyLogin and thirdPartyRegiste share the /app/user prefix with login2 and register2.
	 */
	public static final String thirdPartyLogin = "/app/user/thirdPartyLogin.action";
	public static final String thirdPartyRegiste = "/app/user/thirdPartyRegiste.action";

	/**
	 * Unlike the constants, this is rebuilt on every call from the stored user and shop id, so a
	 * change to either shows up in the next result. It relies on mApplication.getInstance(), which
	 * is set in the application's onCreate and is null before then. For a user of 12 and a shop of
	 * 3 it returns api/index.php?act=shop&op=showh5&userid=12&store_id=3, relative like the other
	 * query-style paths.
	 */
	public static String H5() {
		return "api/index.php?act=shop&op=showh5&userid="+mApplication.getInstance().getBaseSharePreference().readUser()+"&store_id="+mApplication.getInstance().getBaseSharePreference().readShopId();
	}

	//收藏商品
	public static final String addFavoriteGood = "/app/user/addUserFavoriteGood.action";
	//删除收藏商品
	public static final String removeFavoriteGood = "/app/user/removeFavoriteGoods.action";


	/**
	 * Ends with orderId=, so the caller appends the order id directly; reqCode is fixed inside the
	 * string.
	 */
	public static final String OrderSubmitSuccess = "/app/order/orderSuccess.action?reqCode=0420&orderId=";

}
