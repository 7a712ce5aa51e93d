package com.dorrevik.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * 通过资源名称在运行时查找资源index，使用方式与系统R类相同，需先调用{@link #init(Context)}
 */
public final class R {

	public static void init(Context context) {
		sLocalResources = context.getResources();
		sPkgName = context.getPackageName();
	}

	public static Resources getResources() {
		if (sLocalResources != null) {
			return sLocalResources;
		}
		return null;
	}

	public static String getPackageName() {
		if (sPkgName != null) {
			return sPkgName;
		}
		return null;
	}

	private static Resources sLocalResources;
	private static String sPkgName;
	private static final String ANIM = "anim";
	private static final String ATTR = "attr";
	private static final String COLOR = "color";
	private static final String STRING = "string";
	private static final String DRAWABLE = "drawable";
	private static final String DIMEN = "dimen";
	private static final String ID = "id";
	private static final String LAYOUT = "layout";
	private static final String RAW = "raw";
	private static final String STYLE = "style";
	private static final String INTEGER = "integer";
	private static final String STYLEABLE = "styleable";

	public static final class attr {
	}

	public static final class color {

		public static int dcn_orange = getResources().getIdentifier("dcn_orange", COLOR, getPackageName());
		/**
		 * 橙色按下色
		 */
		public static int dcn_orange_press = getResources().getIdentifier("dcn_orange_press", COLOR, getPackageName());
		/**
		 * 白色颜色
		 */
		public static int dcn_white = getResources().getIdentifier("dcn_white", COLOR, getPackageName());
		/**
		 * 白色按下色
		 */
		public static int dcn_white_press = getResources().getIdentifier("dcn_white_press", COLOR, getPackageName());
	}

	public static final class dimen {
		/**
		 * 间隔1
		 */
		public static int dcn_interval1 = getResources().getIdentifier("dcn_interval1", DIMEN, getPackageName());
		/**
		 * 间隔2
		 */
		public static int dcn_interval2 = getResources().getIdentifier("dcn_interval2", DIMEN, getPackageName());
		/**
		 * 间隔3
		 */
		public static int dcn_interval3 = getResources().getIdentifier("dcn_interval3", DIMEN, getPackageName());
		/**
		 * 间隔4
		 */
		public static int dcn_interval4 = getResources().getIdentifier("dcn_interval4", DIMEN, getPackageName());
		/**
		 * 间隔5
		 */
		public static int dcn_interval5 = getResources().getIdentifier("dcn_interval5", DIMEN, getPackageName());
		/**
		 * listview高度
		 */
		public static int dcn_sdk_lv_height = getResources().getIdentifier("dcn_sdk_lv_height", DIMEN, getPackageName());
		public static int dcn_sdk_width = getResources().getIdentifier("dcn_sdk_width", DIMEN, getPackageName());
		public static int dcn_sdk_width_little = getResources().getIdentifier("dcn_sdk_width_little", DIMEN,
				getPackageName());
		/**
		 * 字体0
		 */
		public static int dcn_text_size0 = getResources().getIdentifier("dcn_text_size0", DIMEN, getPackageName());
		/**
		 * 字体-1
		 */
		public static int dcn_text_size00 = getResources().getIdentifier("dcn_text_size00", DIMEN, getPackageName());
		/**
		 * 字体-2
		 */
		public static int dcn_text_size000 = getResources().getIdentifier("dcn_text_size000", DIMEN, getPackageName());
		/**
		 * 字体1
		 */
		public static int dcn_text_size1 = getResources().getIdentifier("dcn_text_size1", DIMEN, getPackageName());
		/**
		 * 字体2
		 */
		public static int dcn_text_size2 = getResources().getIdentifier("dcn_text_size2", DIMEN, getPackageName());
		/**
		 * 字体3
		 */
		public static int dcn_text_size3 = getResources().getIdentifier("dcn_text_size3", DIMEN, getPackageName());
		/**
		 * 字体4
		 */
		public static int dcn_text_size4 = getResources().getIdentifier("dcn_text_size4", DIMEN, getPackageName());
		/**
		 * 字体5
		 */
		public static int dcn_text_size5 = getResources().getIdentifier("dcn_text_size5", DIMEN, getPackageName());
	}

	public static final class drawable {
		/**
		 * 禁用按钮
		 */
		public static int dcn_btn_disabled = getResources().getIdentifier("dcn_btn_disabled", DRAWABLE, getPackageName());
		public static int dcn_check = getResources().getIdentifier("dcn_check", DRAWABLE, getPackageName());
		/**
		 * 未选中
		 */
		public static int dcn_check_no = getResources().getIdentifier("dcn_check_no", DRAWABLE, getPackageName());
		/**
		 * 选中
		 */
		public static int dcn_check_yes = getResources().getIdentifier("dcn_check_yes", DRAWABLE, getPackageName());
		/**
		 * 窗体关闭
		 */
		public static int dcn_close = getResources().getIdentifier("dcn_close", DRAWABLE, getPackageName());
		/**
		 * 验证按钮背景未点击
		 */
		public static int dcn_edit_verify_btn_bg_n = getResources().getIdentifier("dcn_edit_verify_btn_bg_n", DRAWABLE,
				getPackageName());
		/**
		 * 验证按钮背景点击态
		 */
		public static int dcn_edit_verify_btn_bg_p = getResources().getIdentifier("dcn_edit_verify_btn_bg_p", DRAWABLE,
				getPackageName());
		/**
		 * 验证按钮背景(状态选择)
		 */
		public static int dcn_edit_verify_btn_selector = getResources().getIdentifier("dcn_edit_verify_btn_selector",
				DRAWABLE, getPackageName());
		public static int dcn_float_bg_round = getResources().getIdentifier("dcn_float_bg_round", DRAWABLE, getPackageName());
		public static int dcn_ic_launcher = getResources().getIdentifier("dcn_ic_launcher", DRAWABLE, getPackageName());
		public static int dcn_icon_progress = getResources().getIdentifier("dcn_icon_progress", DRAWABLE, getPackageName());
		public static int dcn_login_progress = getResources().getIdentifier("dcn_login_progress", DRAWABLE, getPackageName());
		public static int dcn_login_progress_icon = getResources().getIdentifier("dcn_login_progress_icon", DRAWABLE,
				getPackageName());
		/**
		 * 橙色按钮背景
		 */
		public static int dcn_orange_btn_n = getResources().getIdentifier("dcn_orange_btn_n", DRAWABLE, getPackageName());
		/**
		 * 橙色按钮按下背景
		 */
		public static int dcn_orange_btn_p = getResources().getIdentifier("dcn_orange_btn_p", DRAWABLE, getPackageName());
		/**
		 * 橙色按钮(状态选择)
		 */
		public static int dcn_orange_btn_selector = getResources().getIdentifier("dcn_orange_btn_selector", DRAWABLE,
				getPackageName());
		public static int dcn_orange_btn_selector1 = getResources().getIdentifier("dcn_orange_btn_selector1", DRAWABLE,
				getPackageName());
		public static int dcn_orange_btn_selector2 = getResources().getIdentifier("dcn_orange_btn_selector2", DRAWABLE,
				getPackageName());
		public static int dcn_pay_nfc = getResources().getIdentifier("dcn_pay_nfc", DRAWABLE, getPackageName());
		/**
		 * 单选按钮，选择框
		 */
		public static int dcn_pay_select = getResources().getIdentifier("dcn_pay_select", DRAWABLE, getPackageName());
		/**
		 * 短信支付
		 */
		public static int dcn_pay_sms = getResources().getIdentifier("dcn_pay_sms", DRAWABLE, getPackageName());
		/**
		 * 微信支付
		 */
		public static int dcn_pay_wx = getResources().getIdentifier("dcn_pay_wx", DRAWABLE, getPackageName());
		public static int dcn_pay_xwhf = getResources().getIdentifier("dcn_pay_xwhf", DRAWABLE, getPackageName());
		/**
		 * 手机银行信用卡支付
		 */
		public static int dcn_pay_xyk = getResources().getIdentifier("dcn_pay_xyk", DRAWABLE, getPackageName());
		/**
		 * 手机银行银行卡支付
		 */
		public static int dcn_pay_yhk = getResources().getIdentifier("dcn_pay_yhk", DRAWABLE, getPackageName());
		/**
		 * 支付宝支付
		 */
		public static int dcn_pay_zfb = getResources().getIdentifier("dcn_pay_zfb", DRAWABLE, getPackageName());
		public static int dcn_progress = getResources().getIdentifier("dcn_progress", DRAWABLE, getPackageName());
		/**
		 * 右向小箭头
		 */
		public static int dcn_right = getResources().getIdentifier("dcn_right", DRAWABLE, getPackageName());
		public static int dcn_shape_bg1 = getResources().getIdentifier("dcn_shape_bg1", DRAWABLE, getPackageName());
		public static int dcn_shape_bg2 = getResources().getIdentifier("dcn_shape_bg2", DRAWABLE, getPackageName());
		/**
		 * 橙色按钮背景
		 */
		public static int dcn_shape_btn_orange1 = getResources().getIdentifier("dcn_shape_btn_orange1", DRAWABLE,
				getPackageName());
		public static int dcn_shape_btn_orange2 = getResources().getIdentifier("dcn_shape_btn_orange2", DRAWABLE,
				getPackageName());
		/**
		 * 白色按钮背景
		 */
		public static int dcn_shape_btn_white1 = getResources().getIdentifier("dcn_shape_btn_white1", DRAWABLE,
				getPackageName());
		public static int dcn_shape_btn_white2 = getResources().getIdentifier("dcn_shape_btn_white2", DRAWABLE,
				getPackageName());
		public static int dcn_ucenter_payment_alert = getResources().getIdentifier("dcn_ucenter_payment_alert", DRAWABLE,
				getPackageName());
		/**
		 * 白色按钮(状态选择)
		 */
		public static int dcn_white_btn_selector = getResources().getIdentifier("dcn_white_btn_selector", DRAWABLE,
				getPackageName());
	}

	public static final class id {
		public static int dcn_btnContinuePay = getResources().getIdentifier("dcn_btnContinuePay", ID, getPackageName());
		public static int dcn_btnExit = getResources().getIdentifier("dcn_btnExit", ID, getPackageName());
		public static int dcn_btnOpenSign = getResources().getIdentifier("dcn_btnOpenSign", ID, getPackageName());
		public static int dcn_btnPay = getResources().getIdentifier("dcn_btnPay", ID, getPackageName());
		public static int dcn_cbNoHint = getResources().getIdentifier("dcn_cbNoHint", ID, getPackageName());
		public static int dcn_content = getResources().getIdentifier("dcn_content", ID, getPackageName());
		/**
		 * select_item_icon
		 */
		public static int dcn_imgSelect = getResources().getIdentifier("dcn_imgSelect", ID, getPackageName());
		/**
		 * 支付方式项图标
		 */
		public static int dcn_ivIcon = getResources().getIdentifier("dcn_ivIcon", ID, getPackageName());
		/**
		 * 结果界面图标
		 */
		public static int dcn_ivResult = getResources().getIdentifier("dcn_ivResult", ID, getPackageName());
		public static int dcn_llPayChannel = getResources().getIdentifier("dcn_llPayChannel", ID, getPackageName());
		/**
		 * loading 文字
		 */
		public static int dcn_loading_tv_txt = getResources().getIdentifier("dcn_loading_tv_txt", ID, getPackageName());
		public static int dcn_lvPayType = getResources().getIdentifier("dcn_lvPayType", ID, getPackageName());
		/**
		 * 支付取消按钮
		 */
		public static int dcn_payment_cancel_button = getResources().getIdentifier("dcn_payment_cancel_button", ID,
				getPackageName());
		/**
		 * 支付继续按钮
		 */
		public static int dcn_payment_continue_button = getResources().getIdentifier("dcn_payment_continue_button", ID,
				getPackageName());
		public static int dcn_switch_account_bottom = getResources().getIdentifier("dcn_switch_account_bottom", ID,
				getPackageName());
		/**
		 * 倒计时“返回”按钮
		 */
		public static int dcn_tvCountdownBack = getResources().getIdentifier("dcn_tvCountdownBack", ID, getPackageName());
		public static int dcn_tvName = getResources().getIdentifier("dcn_tvName", ID, getPackageName());
		public static int dcn_tvNoHint = getResources().getIdentifier("dcn_tvNoHint", ID, getPackageName());
		public static int dcn_tvOrderMoney = getResources().getIdentifier("dcn_tvOrderMoney", ID, getPackageName());
		/**
		 * 支付方式名称
		 */
		public static int dcn_tvPayChannel = getResources().getIdentifier("dcn_tvPayChannel", ID, getPackageName());
		/**
		 * 商品名称
		 */
		public static int dcn_tvProductName = getResources().getIdentifier("dcn_tvProductName", ID, getPackageName());
		/**
		 * 结果界面提示说明
		 */
		public static int dcn_tvRecommend = getResources().getIdentifier("dcn_tvRecommend", ID, getPackageName());
		/**
		 * 支付方式备注
		 */
		public static int dcn_tvRemark = getResources().getIdentifier("dcn_tvRemark", ID, getPackageName());
		/**
		 * 结果界面提示信息
		 */
		public static int dcn_tvResult = getResources().getIdentifier("dcn_tvResult", ID, getPackageName());

	}

	public static final class layout {
		/**
		 * loading
		 */
		public static int dcn_loading_layout = getResources().getIdentifier("dcn_loading_layout", LAYOUT, getPackageName());
		/**
		 * 代扣签约提示框布局文件
		 */
		public static int dcn_payment_alidaikou_dialog = getResources().getIdentifier("dcn_payment_alidaikou_dialog", LAYOUT,
				getPackageName());
		/**
		 * 退出支付二次确认框
		 */
		public static int dcn_payment_exit_dialog = getResources().getIdentifier("dcn_payment_exit_dialog", LAYOUT,
				getPackageName());
		/**
		 * 支付页面布局
		 */
		public static int dcn_payment_main = getResources().getIdentifier("dcn_payment_main", LAYOUT, getPackageName());
		/**
		 * 快速充值界面
		 */
		public static int dcn_payment_quick_main = getResources().getIdentifier("dcn_payment_quick_main", LAYOUT,
				getPackageName());
		/**
		 * 支付结果页面
		 */
		public static int dcn_payment_result_main = getResources().getIdentifier("dcn_payment_result_main", LAYOUT,
				getPackageName());
		/**
		 * 支付方式列表条目布局
		 */
		public static int dcn_paytype_item = getResources().getIdentifier("dcn_paytype_item", LAYOUT, getPackageName());
		/**
		 * SDK主页面
		 */
		public static int dcn_sdk_main = getResources().getIdentifier("dcn_sdk_main", LAYOUT, getPackageName());
	}

	public static final class raw {
		public static int dcn_payment_main = getResources().getIdentifier("dcn_payment_main", RAW, getPackageName());
		public static int module = getResources().getIdentifier("module", RAW, getPackageName());
	}

	public static final class string {
		/**
		 * desc: 应用程序名称
		 */
		public static int dcn_app_name = getResources().getIdentifier("dcn_app_name", STRING, getPackageName());
		/**
		 * desc: 确定
		 */
		public static int dcn_confirm = getResources().getIdentifier("dcn_confirm", STRING, getPackageName());
		/**
		 * 代扣签约开通失败的提示内容
		 */
		public static int dcn_pay_alidaikou_open_fail_content = getResources().getIdentifier(
				"dcn_pay_alidaikou_open_fail_content", STRING, getPackageName());
		/**
		 * 代扣签约开通失败的提示框title
		 */
		public static int dcn_pay_alidaikou_open_fail_title = getResources().getIdentifier(
				"dcn_pay_alidaikou_open_fail_title", STRING, getPackageName());
		/**
		 * 代扣开通签约的提示框内容
		 */
		public static int dcn_pay_alidaikou_open_hint_content = getResources().getIdentifier(
				"dcn_pay_alidaikou_open_hint_content", STRING, getPackageName());
		/**
		 * 代扣开通签约的提示框的拒绝按钮文字
		 */
		public static int dcn_pay_alidaikou_open_hint_refuse = getResources().getIdentifier(
				"dcn_pay_alidaikou_open_hint_refuse", STRING, getPackageName());
		/**
		 * 代扣开通签约的提示框title
		 */
		public static int dcn_pay_alidaikou_open_hint_title = getResources().getIdentifier(
				"dcn_pay_alidaikou_open_hint_title", STRING, getPackageName());
		/**
		 * 已购买
		 */
		public static int dcn_pay_already_buy = getResources().getIdentifier("dcn_pay_already_buy", STRING, getPackageName());
		/**
		 * 支付渠道不可用
		 */
		public static int dcn_pay_channel_nonsupport = getResources().getIdentifier("dcn_pay_channel_nonsupport", STRING,
				getPackageName());
		/**
		 * 选择其他支付方式
		 */
		public static int dcn_pay_choose_other = getResources().getIdentifier("dcn_pay_choose_other", STRING, getPackageName());
		/**
		 * 提示框，返回支付渠道字符串
		 */
		public static int dcn_pay_countdown_back_channel = getResources().getIdentifier("dcn_pay_countdown_back_channel",
				STRING, getPackageName());
		/**
		 * 提示框，返回游戏字符串
		 */
		public static int dcn_pay_countdown_back_game = getResources().getIdentifier("dcn_pay_countdown_back_game", STRING,
				getPackageName());
		/**
		 * 电信支付初始化
		 */
		public static int dcn_pay_dianxin_init = getResources().getIdentifier("dcn_pay_dianxin_init", STRING, getPackageName());
		/**
		 * 退出支付二次确认文字
		 */
		public static int dcn_pay_exit_confirm = getResources().getIdentifier("dcn_pay_exit_confirm", STRING, getPackageName());
		/**
		 * 退出支付二次确认文字
		 */
		public static int dcn_pay_exit_confirm1 = getResources().getIdentifier("dcn_pay_exit_confirm1", STRING,
				getPackageName());
		/**
		 * 退出支付二次确认文字
		 */
		public static int dcn_pay_exit_content = getResources().getIdentifier("dcn_pay_exit_content", STRING, getPackageName());
		/**
		 * 退出支付二次确认文字
		 */
		public static int dcn_pay_exit_content1 = getResources().getIdentifier("dcn_pay_exit_content1", STRING,
				getPackageName());
		/**
		 * 退出支付二次确认文字
		 */
		public static int dcn_pay_exit_continue = getResources().getIdentifier("dcn_pay_exit_continue", STRING,
				getPackageName());
		/**
		 * 支付失败
		 */
		public static int dcn_pay_fail = getResources().getIdentifier("dcn_pay_fail", STRING, getPackageName());
		/**
		 * 获取产品支付方式失败
		 */
		public static int dcn_pay_getchannel_fail = getResources().getIdentifier("dcn_pay_getchannel_fail", STRING,
				getPackageName());
		/**
		 * 获取产品信息失败
		 */
		public static int dcn_pay_getinfo_fail = getResources().getIdentifier("dcn_pay_getinfo_fail", STRING, getPackageName());
		/**
		 * 立即支付
		 */
		public static int dcn_pay_immediate_payment = getResources().getIdentifier("dcn_pay_immediate_payment", STRING,
				getPackageName());
		/**
		 * 初始化支付渠道失败
		 */
		public static int dcn_pay_initchannel_fail = getResources().getIdentifier("dcn_pay_initchannel_fail", STRING,
				getPackageName());
		/**
		 * 网络环境错误文字
		 */
		public static int dcn_pay_net_hint = getResources().getIdentifier("dcn_pay_net_hint", STRING, getPackageName());
		/**
		 * 提示框，以后不再提示
		 */
		public static int dcn_pay_no_hint = getResources().getIdentifier("dcn_pay_no_hint", STRING, getPackageName());
		/**
		 * 通道开通
		 */
		public static int dcn_pay_open = getResources().getIdentifier("dcn_pay_open", STRING, getPackageName());
		/**
		 * 支付结果等待
		 */
		public static int dcn_pay_order_handling = getResources().getIdentifier("dcn_pay_order_handling", STRING,
				getPackageName());
		/**
		 * 订单处理中的说明
		 */
		public static int dcn_pay_order_handling_remark = getResources().getIdentifier("dcn_pay_order_handling_remark",
				STRING, getPackageName());
		/**
		 * 请求参数不合法
		 */
		public static int dcn_pay_parameter_error = getResources().getIdentifier("dcn_pay_parameter_error", STRING,
				getPackageName());
		/**
		 * 商品金额 文字
		 */
		public static int dcn_pay_product_money = getResources().getIdentifier("dcn_pay_product_money", STRING,
				getPackageName());
		/**
		 * 商品名称 文字
		 */
		public static int dcn_pay_product_name = getResources().getIdentifier("dcn_pay_product_name", STRING, getPackageName());
		/**
		 * 实际支付 文字
		 */
		public static int dcn_pay_real_payment = getResources().getIdentifier("dcn_pay_real_payment", STRING, getPackageName());
		/**
		 * 支付成功
		 */
		public static int dcn_pay_success = getResources().getIdentifier("dcn_pay_success", STRING, getPackageName());
		/**
		 * 支付title
		 */
		public static int dcn_pay_title = getResources().getIdentifier("dcn_pay_title", STRING, getPackageName());
		/**
		 * 选择支付方式提示
		 */
		public static int dcn_pay_type = getResources().getIdentifier("dcn_pay_type", STRING, getPackageName());
		/**
		 * desc: 请稍候
		 */
		public static int dcn_please_waiting = getResources().getIdentifier("dcn_please_waiting", STRING, getPackageName());

	}

	public static final class style {
		public static int Theme_UPPay = getResources().getIdentifier("Theme_UPPay", STYLE, getPackageName());
		/**
		 * desc: dialog类型activity的主题风格
		 */
		public static int dcn_dialog_activity = getResources().getIdentifier("dcn_dialog_activity", STYLE, getPackageName());
		/**
		 * 登录窗体样式
		 */
		public static int dcn_dialog_login = getResources().getIdentifier("dcn_dialog_login", STYLE, getPackageName());
		/**
		 * desc: 等待对话框
		 */
		public static int dcn_dialog_waiting = getResources().getIdentifier("dcn_dialog_waiting", STYLE, getPackageName());
		/**
		 * desc: 全屏显示样式
		 */
		public static int dcn_full_screen_activity = getResources().getIdentifier("dcn_full_screen_activity", STYLE,
				getPackageName());
		/**
		 * desc: 全屏dialog
		 */
		public static int dcn_full_screen_dialog = getResources().getIdentifier("dcn_full_screen_dialog", STYLE,
				getPackageName());
		public static int dcn_login_progress = getResources().getIdentifier("dcn_login_progress", STYLE, getPackageName());
		/**
		 * 加载对话框样式
		 */
		public static int dcn_progress_loading = getResources().getIdentifier("dcn_progress_loading", STYLE, getPackageName());
	}
}
