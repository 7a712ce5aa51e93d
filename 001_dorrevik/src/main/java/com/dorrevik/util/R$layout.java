package com.dorrevik.util;

/**
 * Each id is looked up by name when this class is first initialized, not fixed when the code is
 * built. R.resources, R.layoutType and R.packageName must already hold usable values at that
 * moment. If R.resources is null, initialization fails, and every later access to this class
 * throws NoClassDefFoundError.
 */
public final class R$layout {
	/**
	 * getIdentifier returns 0 when no layout has this exact name. A renamed or missing layout file
	 * then only shows up as a Resources.NotFoundException when 0 is later inflated. Each field
	 * name must match its string literal and the layout file name.
	 */
	public static int dcn_binding_phone = R.resources.getIdentifier("dcn_binding_phone", R.layoutType, R.packageName);
	public static int dcn_change_password = R.resources.getIdentifier("dcn_change_password", R.layoutType, R.packageName);
	public static int dcn_float_menu = R.resources.getIdentifier("dcn_float_menu", R.layoutType, R.packageName);
	public static int dcn_layout_progress = R.resources.getIdentifier("dcn_layout_progress", R.layoutType, R.packageName);
	/**
	 * These fields are not final, so they are not compile-time constants and cannot be used as
	 * case labels in a switch. Compare them with if statements instead.
	 */
	public static int dcn_login = R.resources.getIdentifier("dcn_login", R.layoutType, R.packageName);
	public static int dcn_login_main = R.resources.getIdentifier("dcn_login_main", R.layoutType, R.packageName);
	public static int dcn_login_progress = R.resources.getIdentifier("dcn_login_progress", R.layoutType, R.packageName);
	/**
	 * All 55 lookups run together on first access. getIdentifier searches by name and costs more
	 * than a field read, so that cost is paid once, up front.
	 */
	public static int dcn_member_center = R.resources.getIdentifier("dcn_member_center", R.layoutType, R.packageName);
	public static int dcn_member_center_forum = R.resources.getIdentifier("dcn_member_center_forum", R.layoutType, R.packageName);
	public static int dcn_member_center_home = R.resources.getIdentifier("dcn_member_center_home", R.layoutType, R.packageName);
	public static int dcn_member_center_prefecture = R.resources.getIdentifier("dcn_member_center_prefecture", R.layoutType, R.packageName);
	public static int dcn_message_center = R.resources.getIdentifier("dcn_message_center", R.layoutType, R.packageName);
	public static int dcn_message_center_item = R.resources.getIdentifier("dcn_message_center_item", R.layoutType, R.packageName);
	public static int dcn_message_detail = R.resources.getIdentifier("dcn_message_detail", R.layoutType, R.packageName);
	public static int dcn_message_popmenu = R.resources.getIdentifier("dcn_message_popmenu", R.layoutType, R.packageName);
	public static int dcn_more_about = R.resources.getIdentifier("dcn_more_about", R.layoutType, R.packageName);
	public static int dcn_more_feedback = R.resources.getIdentifier("dcn_more_feedback", R.layoutType, R.packageName);
	public static int dcn_more_main = R.resources.getIdentifier("dcn_more_main", R.layoutType, R.packageName);
	public static int dcn_more_recommend = R.resources.getIdentifier("dcn_more_recommend", R.layoutType, R.packageName);
	public static int dcn_more_recommend_item = R.resources.getIdentifier("dcn_more_recommend_item", R.layoutType, R.packageName);
	public static int dcn_pay_main = R.resources.getIdentifier("dcn_pay_main", R.layoutType, R.packageName);
	public static int dcn_recharge_help = R.resources.getIdentifier("dcn_recharge_help", R.layoutType, R.packageName);
	public static int dcn_recharge_help_first_title_item = R.resources.getIdentifier("dcn_recharge_help_first_title_item", R.layoutType, R.packageName);
	public static int dcn_recharge_help_second_title_item = R.resources.getIdentifier("dcn_recharge_help_second_title_item", R.layoutType, R.packageName);
	public static int dcn_recharge_main = R.resources.getIdentifier("dcn_recharge_main", R.layoutType, R.packageName);
	public static int dcn_recharge_user_enter = R.resources.getIdentifier("dcn_recharge_user_enter", R.layoutType, R.packageName);
	public static int dcn_register_by_name = R.resources.getIdentifier("dcn_register_by_name", R.layoutType, R.packageName);
	public static int dcn_register_by_phone = R.resources.getIdentifier("dcn_register_by_phone", R.layoutType, R.packageName);
	public static int dcn_retrieve_password_complete = R.resources.getIdentifier("dcn_retrieve_password_complete", R.layoutType, R.packageName);
	public static int dcn_retrieve_password_input_account = R.resources.getIdentifier("dcn_retrieve_password_input_account", R.layoutType, R.packageName);
	public static int dcn_retrieve_password_main = R.resources.getIdentifier("dcn_retrieve_password_main", R.layoutType, R.packageName);
	public static int dcn_retrieve_password_method_phone = R.resources.getIdentifier("dcn_retrieve_password_method_phone", R.layoutType, R.packageName);
	public static int dcn_retrieve_password_method_question = R.resources.getIdentifier("dcn_retrieve_password_method_question", R.layoutType, R.packageName);
	public static int dcn_retrieve_password_new_password = R.resources.getIdentifier("dcn_retrieve_password_new_password", R.layoutType, R.packageName);
	public static int dcn_retrieve_password_no_verify = R.resources.getIdentifier("dcn_retrieve_password_no_verify", R.layoutType, R.packageName);
	public static int dcn_retrieve_password_select_method = R.resources.getIdentifier("dcn_retrieve_password_select_method", R.layoutType, R.packageName);
	public static int dcn_select_account = R.resources.getIdentifier("dcn_select_account", R.layoutType, R.packageName);
	public static int dcn_select_account_item = R.resources.getIdentifier("dcn_select_account_item", R.layoutType, R.packageName);
	public static int dcn_select_question = R.resources.getIdentifier("dcn_select_question", R.layoutType, R.packageName);
	public static int dcn_select_question_item = R.resources.getIdentifier("dcn_select_question_item", R.layoutType, R.packageName);
	public static int dcn_select_register_method = R.resources.getIdentifier("dcn_select_register_method", R.layoutType, R.packageName);
	public static int dcn_set_payment_check_main = R.resources.getIdentifier("dcn_set_payment_check_main", R.layoutType, R.packageName);
	public static int dcn_set_payment_check_phone = R.resources.getIdentifier("dcn_set_payment_check_phone", R.layoutType, R.packageName);
	public static int dcn_set_payment_check_question = R.resources.getIdentifier("dcn_set_payment_check_question", R.layoutType, R.packageName);
	public static int dcn_set_payment_condition = R.resources.getIdentifier("dcn_set_payment_condition", R.layoutType, R.packageName);
	public static int dcn_set_payment_password = R.resources.getIdentifier("dcn_set_payment_password", R.layoutType, R.packageName);
	public static int dcn_set_payment_ps_main = R.resources.getIdentifier("dcn_set_payment_ps_main", R.layoutType, R.packageName);
	public static int dcn_set_security_question = R.resources.getIdentifier("dcn_set_security_question", R.layoutType, R.packageName);
	public static int dcn_switch_account = R.resources.getIdentifier("dcn_switch_account", R.layoutType, R.packageName);
	public static int dcn_token_error_dialog = R.resources.getIdentifier("dcn_token_error_dialog", R.layoutType, R.packageName);
	public static int dcn_trading_payment_record_item = R.resources.getIdentifier("dcn_trading_payment_record_item", R.layoutType, R.packageName);
	public static int dcn_trading_recharge_record_item = R.resources.getIdentifier("dcn_trading_recharge_record_item", R.layoutType, R.packageName);
	public static int dcn_trading_record = R.resources.getIdentifier("dcn_trading_record", R.layoutType, R.packageName);
	public static int dcn_trading_record_popmenu = R.resources.getIdentifier("dcn_trading_record_popmenu", R.layoutType, R.packageName);
	/**
	 * Ids are resolved once and kept for the life of the process. Nothing here looks them up
	 * again.
	 */
	public static int dcn_widget_edittext = R.resources.getIdentifier("dcn_widget_edittext", R.layoutType, R.packageName);
}
