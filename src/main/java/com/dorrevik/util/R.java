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
		resources = context.getResources();
		packageName = context.getPackageName();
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
	static String packageName;
	static String animType = "anim";
	static String attrType = "attr";
	static String colorType = "color";
	static String stringType = "string";
	static String drawableType = "drawable";
	static String dimenType = "dimen";
	static String idType = "id";
	static String layoutType = "layout";
	static String rawType = "raw";
	static String styleType = "style";
	static Resources resources;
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

/**
 * All lookups run once, the first time this class is used, against R.resources and R.packageName.
 * If R.init has not run by then, class initialisation fails and the class stays unusable.
 */
        public static int arrow_type =R.resources.getIdentifier("arrow_type", R.attrType, R.packageName); 
        /**
         * The string must match the declared attr name exactly, spelling included, or the field is
         * 0.
         */
        public static int change_backgroud =R.resources.getIdentifier("change_backgroud", R.attrType, R.packageName); 
        public static int isPassword =R.resources.getIdentifier("isPassword", R.attrType, R.packageName); 
        public static int labelName =R.resources.getIdentifier("labelName", R.attrType, R.packageName); 
        public static int left_image =R.resources.getIdentifier("left_image", R.attrType, R.packageName); 
        public static int left_imageHeight =R.resources.getIdentifier("left_imageHeight", R.attrType, R.packageName); 
        public static int left_imageWidth =R.resources.getIdentifier("left_imageWidth", R.attrType, R.packageName); 
        public static int left_largeSize =R.resources.getIdentifier("left_largeSize", R.attrType, R.packageName); 
        public static int left_text =R.resources.getIdentifier("left_text", R.attrType, R.packageName); 
        public static int left_text_2 =R.resources.getIdentifier("left_text_2", R.attrType, R.packageName); 
        public static int maxInputLength =R.resources.getIdentifier("maxInputLength", R.attrType, R.packageName); 
        public static int miniInputHint =R.resources.getIdentifier("miniInputHint", R.attrType, R.packageName); 
        /**
         * Only the app's own package is searched, so this finds an orientation attr declared
         * there, not the platform one.
         */
        public static int orientation =R.resources.getIdentifier("orientation", R.attrType, R.packageName); 
        public static int rightIcon =R.resources.getIdentifier("rightIcon", R.attrType, R.packageName); 
        public static int right_image =R.resources.getIdentifier("right_image", R.attrType, R.packageName); 
        public static int show_arrow =R.resources.getIdentifier("show_arrow", R.attrType, R.packageName); 
        public static int tableStyle =R.resources.getIdentifier("tableStyle", R.attrType, R.packageName); 
        public static int tableType =R.resources.getIdentifier("tableType", R.attrType, R.packageName); 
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

/**
 * These values are fixed when the class is first loaded. If R.init has not run yet, the null
 * R.resources throws during static initialisation, and every later use of this class fails with
 * NoClassDefFoundError. Calling R.init again later with another Context does not refresh values
 * already read.
 */
        /**
         * Every field holds a resource id, not an ARGB value; pass it to Resources.getColor before
         * drawing with it. The fields are not final, so they are not compile-time constants and
         * cannot be used as switch case labels.
         */
        public static int B_black =R.resources.getIdentifier("B_black", R.colorType, R.packageName); 
        public static int C_white =R.resources.getIdentifier("C_white", R.colorType, R.packageName); 
        public static int dcn_black =R.resources.getIdentifier("dcn_black", R.colorType, R.packageName); 
        public static int dcn_charge_info_text =R.resources.getIdentifier("dcn_charge_info_text", R.colorType, R.packageName); 
        public static int dcn_charge_line =R.resources.getIdentifier("dcn_charge_line", R.colorType, R.packageName); 
        public static int dcn_color_login_box_gb =R.resources.getIdentifier("dcn_color_login_box_gb", R.colorType, R.packageName); 
        public static int dcn_color_read_all_msg_disable =R.resources.getIdentifier("dcn_color_read_all_msg_disable", R.colorType, R.packageName); 
        public static int dcn_color_read_all_msg_enable =R.resources.getIdentifier("dcn_color_read_all_msg_enable", R.colorType, R.packageName); 
        public static int dcn_error_msg_color =R.resources.getIdentifier("dcn_error_msg_color", R.colorType, R.packageName); 
        public static int dcn_grey =R.resources.getIdentifier("dcn_grey", R.colorType, R.packageName); 
        public static int dcn_help_chapter_first_level_title =R.resources.getIdentifier("dcn_help_chapter_first_level_title", R.colorType, R.packageName); 
        public static int dcn_help_chapter_second_level_title =R.resources.getIdentifier("dcn_help_chapter_second_level_title", R.colorType, R.packageName); 
        /**
         * These strings must stay spelled exactly as the resources are named. Renaming only the
         * field's string, or only the resource, gives 0 with no error at load time; the failure
         * shows up later as Resources.NotFoundException.
         */
        public static int dcn_henp_chapter_sencond_level_content =R.resources.getIdentifier("dcn_henp_chapter_sencond_level_content", R.colorType, R.packageName); 
        public static int dcn_henp_chapter_sencond_level_title =R.resources.getIdentifier("dcn_henp_chapter_sencond_level_title", R.colorType, R.packageName); 
        public static int dcn_hint =R.resources.getIdentifier("dcn_hint", R.colorType, R.packageName); 
        public static int dcn_info_bg =R.resources.getIdentifier("dcn_info_bg", R.colorType, R.packageName); 
        public static int dcn_info_button =R.resources.getIdentifier("dcn_info_button", R.colorType, R.packageName); 
        public static int dcn_info_hint_text =R.resources.getIdentifier("dcn_info_hint_text", R.colorType, R.packageName); 
        public static int dcn_info_line =R.resources.getIdentifier("dcn_info_line", R.colorType, R.packageName); 
        public static int dcn_info_text =R.resources.getIdentifier("dcn_info_text", R.colorType, R.packageName); 
        public static int dcn_info_title_text =R.resources.getIdentifier("dcn_info_title_text", R.colorType, R.packageName); 
        public static int dcn_info_title_text_choosed =R.resources.getIdentifier("dcn_info_title_text_choosed", R.colorType, R.packageName); 
        public static int dcn_light_black =R.resources.getIdentifier("dcn_light_black", R.colorType, R.packageName); 
        public static int dcn_login_back_btn_pressed =R.resources.getIdentifier("dcn_login_back_btn_pressed", R.colorType, R.packageName); 
        public static int dcn_login_edit_hint =R.resources.getIdentifier("dcn_login_edit_hint", R.colorType, R.packageName); 
        public static int dcn_login_line =R.resources.getIdentifier("dcn_login_line", R.colorType, R.packageName); 
        public static int dcn_message_content_unread =R.resources.getIdentifier("dcn_message_content_unread", R.colorType, R.packageName); 
        public static int dcn_message_title_unread =R.resources.getIdentifier("dcn_message_title_unread", R.colorType, R.packageName); 
        public static int dcn_recharge_help_color =R.resources.getIdentifier("dcn_recharge_help_color", R.colorType, R.packageName); 
        public static int dcn_recharge_help_item_pressed =R.resources.getIdentifier("dcn_recharge_help_item_pressed", R.colorType, R.packageName); 
        public static int dcn_recommend_item_bg =R.resources.getIdentifier("dcn_recommend_item_bg", R.colorType, R.packageName); 
        public static int dcn_retrieve_font_blue =R.resources.getIdentifier("dcn_retrieve_font_blue", R.colorType, R.packageName); 
        public static int dcn_retrieve_font_grey =R.resources.getIdentifier("dcn_retrieve_font_grey", R.colorType, R.packageName); 
        public static int dcn_select_account_blue =R.resources.getIdentifier("dcn_select_account_blue", R.colorType, R.packageName); 
        public static int dcn_select_account_red =R.resources.getIdentifier("dcn_select_account_red", R.colorType, R.packageName); 
        public static int dcn_text_status =R.resources.getIdentifier("dcn_text_status", R.colorType, R.packageName); 
        public static int dcn_title_button_choosed =R.resources.getIdentifier("dcn_title_button_choosed", R.colorType, R.packageName); 
        public static int dcn_title_button_tag =R.resources.getIdentifier("dcn_title_button_tag", R.colorType, R.packageName); 
        public static int dcn_title_button_unchoosed =R.resources.getIdentifier("dcn_title_button_unchoosed", R.colorType, R.packageName); 
        public static int dcn_transparent =R.resources.getIdentifier("dcn_transparent", R.colorType, R.packageName); 
        public static int dcn_ucenter_bg =R.resources.getIdentifier("dcn_ucenter_bg", R.colorType, R.packageName); 
        public static int dcn_ucenter_btn_text =R.resources.getIdentifier("dcn_ucenter_btn_text", R.colorType, R.packageName); 
        public static int dcn_ucenter_info_text =R.resources.getIdentifier("dcn_ucenter_info_text", R.colorType, R.packageName); 
        public static int dcn_ucenter_msg_read =R.resources.getIdentifier("dcn_ucenter_msg_read", R.colorType, R.packageName); 
        public static int dcn_ucenter_msg_unread =R.resources.getIdentifier("dcn_ucenter_msg_unread", R.colorType, R.packageName); 
        public static int dcn_ucenter_navi_text_color_normal =R.resources.getIdentifier("dcn_ucenter_navi_text_color_normal", R.colorType, R.packageName); 
        public static int dcn_ucenter_navi_text_color_pressed =R.resources.getIdentifier("dcn_ucenter_navi_text_color_pressed", R.colorType, R.packageName); 
        /**
         * If this resource is defined as a state list, read it with getColorStateList; getColor
         * returns only a single colour from it.
         */
        public static int dcn_ucenter_navi_text_selector =R.resources.getIdentifier("dcn_ucenter_navi_text_selector", R.colorType, R.packageName); 
        public static int dcn_ucenter_title_bg =R.resources.getIdentifier("dcn_ucenter_title_bg", R.colorType, R.packageName); 
        /**
         * The first use of any field here resolves every name in this class in one go. Name
         * lookups cost more than constant ids, so that first touch does all of this work on
         * whatever thread makes it.
         */
        public static int mini_button_text_disable =R.resources.getIdentifier("mini_button_text_disable", R.colorType, R.packageName); 
        public static int mini_button_text_normal =R.resources.getIdentifier("mini_button_text_normal", R.colorType, R.packageName); 
        public static int mini_card_defaultuse =R.resources.getIdentifier("mini_card_defaultuse", R.colorType, R.packageName); 
        public static int mini_card_edit_pop_shadow =R.resources.getIdentifier("mini_card_edit_pop_shadow", R.colorType, R.packageName); 
        public static int mini_card_edti_bk =R.resources.getIdentifier("mini_card_edti_bk", R.colorType, R.packageName); 
        public static int mini_cardlimit_money_color =R.resources.getIdentifier("mini_cardlimit_money_color", R.colorType, R.packageName); 
        public static int mini_cardlimit_text_color =R.resources.getIdentifier("mini_cardlimit_text_color", R.colorType, R.packageName); 
        public static int mini_color_gray =R.resources.getIdentifier("mini_color_gray", R.colorType, R.packageName); 
        public static int mini_color_light_gray =R.resources.getIdentifier("mini_color_light_gray", R.colorType, R.packageName); 
        public static int mini_error_hint_color =R.resources.getIdentifier("mini_error_hint_color", R.colorType, R.packageName); 
        public static int mini_error_input =R.resources.getIdentifier("mini_error_input", R.colorType, R.packageName); 
        public static int mini_hint_color =R.resources.getIdentifier("mini_hint_color", R.colorType, R.packageName); 
        public static int mini_input_hint_color =R.resources.getIdentifier("mini_input_hint_color", R.colorType, R.packageName); 
        public static int mini_list_bg_color =R.resources.getIdentifier("mini_list_bg_color", R.colorType, R.packageName); 
        public static int mini_page_bg_color =R.resources.getIdentifier("mini_page_bg_color", R.colorType, R.packageName); 
        public static int mini_text_black =R.resources.getIdentifier("mini_text_black", R.colorType, R.packageName); 
        public static int mini_text_color_desc =R.resources.getIdentifier("mini_text_color_desc", R.colorType, R.packageName); 
        public static int mini_text_color_gray =R.resources.getIdentifier("mini_text_color_gray", R.colorType, R.packageName); 
        public static int mini_text_link =R.resources.getIdentifier("mini_text_link", R.colorType, R.packageName); 
        public static int mini_text_shadow =R.resources.getIdentifier("mini_text_shadow", R.colorType, R.packageName); 
        public static int mini_text_white =R.resources.getIdentifier("mini_text_white", R.colorType, R.packageName); 
        public static int mini_win_background =R.resources.getIdentifier("mini_win_background", R.colorType, R.packageName); 
        /**
         * Spelled as the resource is named; correcting the string alone breaks the lookup.
         */
        public static int msp_combox_list_devider_color =R.resources.getIdentifier("msp_combox_list_devider_color", R.colorType, R.packageName); 
        /**
         * Same rule: this string has to match the resource name exactly.
         */
        public static int msp_dialog_tiltle_blue =R.resources.getIdentifier("msp_dialog_tiltle_blue", R.colorType, R.packageName); 
        public static int msp_hint_color =R.resources.getIdentifier("msp_hint_color", R.colorType, R.packageName); 
        public static int msp_line_color =R.resources.getIdentifier("msp_line_color", R.colorType, R.packageName); 
        public static int msp_text_color_gray =R.resources.getIdentifier("msp_text_color_gray", R.colorType, R.packageName); 
        public static int setting_translucent_bg =R.resources.getIdentifier("setting_translucent_bg", R.colorType, R.packageName); 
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

/**
 * Each field is a dimen resource id, not a size. Turn it into pixels with getDimensionPixelSize or
 * getDimension, which scale for screen density. Like the other lookups, these are read once on
 * first use of the class and need R.init to have run first.
 */
        public static int dcn_badge_number_text_size =R.resources.getIdentifier("dcn_badge_number_text_size", R.dimenType, R.packageName); 
        public static int dcn_edit_text_size =R.resources.getIdentifier("dcn_edit_text_size", R.dimenType, R.packageName); 
        public static int dcn_float_menu_margin_bottom =R.resources.getIdentifier("dcn_float_menu_margin_bottom", R.dimenType, R.packageName); 
        public static int dcn_float_menu_margin_top =R.resources.getIdentifier("dcn_float_menu_margin_top", R.dimenType, R.packageName); 
        public static int dcn_login_content =R.resources.getIdentifier("dcn_login_content", R.dimenType, R.packageName); 
        public static int dcn_login_padding_left_right =R.resources.getIdentifier("dcn_login_padding_left_right", R.dimenType, R.packageName); 
        public static int dcn_title_height =R.resources.getIdentifier("dcn_title_height", R.dimenType, R.packageName); 
        public static int item_left_icon_large =R.resources.getIdentifier("item_left_icon_large", R.dimenType, R.packageName); 
        public static int item_left_icon_small =R.resources.getIdentifier("item_left_icon_small", R.dimenType, R.packageName); 
        public static int mini_add_card_margin_left =R.resources.getIdentifier("mini_add_card_margin_left", R.dimenType, R.packageName); 
        public static int mini_element_default_height =R.resources.getIdentifier("mini_element_default_height", R.dimenType, R.packageName); 
        /**
         * The number in these names is only part of the resource name. The actual size comes from
         * the resource file and may differ from it, so don't compute layouts from the suffix.
         */
        public static int mini_margin_1 =R.resources.getIdentifier("mini_margin_1", R.dimenType, R.packageName); 
        public static int mini_margin_10 =R.resources.getIdentifier("mini_margin_10", R.dimenType, R.packageName); 
        public static int mini_margin_13 =R.resources.getIdentifier("mini_margin_13", R.dimenType, R.packageName); 
        public static int mini_margin_15 =R.resources.getIdentifier("mini_margin_15", R.dimenType, R.packageName); 
        public static int mini_margin_19 =R.resources.getIdentifier("mini_margin_19", R.dimenType, R.packageName); 
        public static int mini_margin_20 =R.resources.getIdentifier("mini_margin_20", R.dimenType, R.packageName); 
        public static int mini_margin_27 =R.resources.getIdentifier("mini_margin_27", R.dimenType, R.packageName); 
        public static int mini_margin_3 =R.resources.getIdentifier("mini_margin_3", R.dimenType, R.packageName); 
        public static int mini_margin_42 =R.resources.getIdentifier("mini_margin_42", R.dimenType, R.packageName); 
        public static int mini_margin_6 =R.resources.getIdentifier("mini_margin_6", R.dimenType, R.packageName); 
        public static int mini_margin_bottom =R.resources.getIdentifier("mini_margin_bottom", R.dimenType, R.packageName); 
        public static int mini_margin_default =R.resources.getIdentifier("mini_margin_default", R.dimenType, R.packageName); 
        public static int mini_margin_left =R.resources.getIdentifier("mini_margin_left", R.dimenType, R.packageName); 
        public static int mini_margin_right =R.resources.getIdentifier("mini_margin_right", R.dimenType, R.packageName); 
        public static int mini_margin_textview_13 =R.resources.getIdentifier("mini_margin_textview_13", R.dimenType, R.packageName); 
        public static int mini_margin_textview_6 =R.resources.getIdentifier("mini_margin_textview_6", R.dimenType, R.packageName); 
        public static int mini_margin_top =R.resources.getIdentifier("mini_margin_top", R.dimenType, R.packageName); 
        /**
         * getDimension returns pixels, while TextView.setTextSize(float) takes sp. Pass
         * TypedValue.COMPLEX_UNIT_PX along with the value, or text is scaled twice. For example,
         * 14sp on a density of 2 becomes 28px, then 56px.
         */
        public static int mini_text_size_14 =R.resources.getIdentifier("mini_text_size_14", R.dimenType, R.packageName); 
        public static int mini_text_size_large =R.resources.getIdentifier("mini_text_size_large", R.dimenType, R.packageName); 
        public static int mini_text_size_link =R.resources.getIdentifier("mini_text_size_link", R.dimenType, R.packageName); 
        public static int mini_text_size_medium =R.resources.getIdentifier("mini_text_size_medium", R.dimenType, R.packageName); 
        public static int mini_text_size_small =R.resources.getIdentifier("mini_text_size_small", R.dimenType, R.packageName); 
        public static int mini_text_size_x_small =R.resources.getIdentifier("mini_text_size_x_small", R.dimenType, R.packageName); 
        public static int mini_text_size_xx_large =R.resources.getIdentifier("mini_text_size_xx_large", R.dimenType, R.packageName); 
        public static int mini_title_height =R.resources.getIdentifier("mini_title_height", R.dimenType, R.packageName); 
        /**
         * Window sizes read from here already reflect the current configuration's resources when
         * R.init ran; a later configuration change does not update the id, but reading the dimen
         * again does.
         */
        public static int mini_win_default_height =R.resources.getIdentifier("mini_win_default_height", R.dimenType, R.packageName); 
        public static int mini_win_default_width =R.resources.getIdentifier("mini_win_default_width", R.dimenType, R.packageName); 
        /**
         * A missing dimen gives an id of 0 here, and the failure surfaces only when the size is
         * read.
         */
        public static int msp_dimen_40 =R.resources.getIdentifier("msp_dimen_40", R.dimenType, R.packageName); 
        public static int msp_dimen_input_40 =R.resources.getIdentifier("msp_dimen_input_40", R.dimenType, R.packageName); 
        public static int msp_font_medium =R.resources.getIdentifier("msp_font_medium", R.dimenType, R.packageName); 
        public static int msp_margin_bottom =R.resources.getIdentifier("msp_margin_bottom", R.dimenType, R.packageName); 
        public static int msp_margin_default =R.resources.getIdentifier("msp_margin_default", R.dimenType, R.packageName); 
        public static int msp_margin_left =R.resources.getIdentifier("msp_margin_left", R.dimenType, R.packageName); 
        public static int msp_margin_right =R.resources.getIdentifier("msp_margin_right", R.dimenType, R.packageName); 
        public static int msp_margin_top =R.resources.getIdentifier("msp_margin_top", R.dimenType, R.packageName); 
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
		public static int dcn_badge_number_bg = getResources().getIdentifier("dcn_badge_number_bg", DRAWABLE, getPackageName());
		public static int dcn_bg_dialog = getResources().getIdentifier("dcn_bg_dialog", DRAWABLE, getPackageName());
		public static int dcn_check_box = getResources().getIdentifier("dcn_check_box", DRAWABLE, getPackageName());
		public static int dcn_check_box_normal = getResources().getIdentifier("dcn_check_box_normal", DRAWABLE, getPackageName());
		public static int dcn_float_menu_center_bg = getResources().getIdentifier("dcn_float_menu_center_bg", DRAWABLE, getPackageName());
		public static int dcn_float_menu_horizontal_divider = getResources().getIdentifier("dcn_float_menu_horizontal_divider", DRAWABLE, getPackageName());
		public static int dcn_float_menu_vertical_divider = getResources().getIdentifier("dcn_float_menu_vertical_divider", DRAWABLE, getPackageName());
		public static int dcn_floating_icon_blink = getResources().getIdentifier("dcn_floating_icon_blink", DRAWABLE, getPackageName());
		public static int dcn_floating_icon_normal = getResources().getIdentifier("dcn_floating_icon_normal", DRAWABLE, getPackageName());
		public static int dcn_floating_icon_pressed = getResources().getIdentifier("dcn_floating_icon_pressed", DRAWABLE, getPackageName());
		public static int dcn_icon_default = getResources().getIdentifier("dcn_icon_default", DRAWABLE, getPackageName());
		public static int dcn_icon_user = getResources().getIdentifier("dcn_icon_user", DRAWABLE, getPackageName());
		public static int dcn_img_chapter_down_normal = getResources().getIdentifier("dcn_img_chapter_down_normal", DRAWABLE, getPackageName());
		public static int dcn_img_chapter_up_normal = getResources().getIdentifier("dcn_img_chapter_up_normal", DRAWABLE, getPackageName());
		public static int dcn_login_box_logo = getResources().getIdentifier("dcn_login_box_logo", DRAWABLE, getPackageName());
		public static int dcn_login_box_logo_02 = getResources().getIdentifier("dcn_login_box_logo_02", DRAWABLE, getPackageName());
		public static int dcn_login_checkbox = getResources().getIdentifier("dcn_login_checkbox", DRAWABLE, getPackageName());
		public static int dcn_login_checkbox_choosed = getResources().getIdentifier("dcn_login_checkbox_choosed", DRAWABLE, getPackageName());
		public static int dcn_logind = getResources().getIdentifier("dcn_logind", DRAWABLE, getPackageName());
		public static int dcn_logind_bg = getResources().getIdentifier("dcn_logind_bg", DRAWABLE, getPackageName());
		public static int dcn_select_account_item_bg_blue = getResources().getIdentifier("dcn_select_account_item_bg_blue", DRAWABLE, getPackageName());
		public static int dcn_select_account_item_bg_grey = getResources().getIdentifier("dcn_select_account_item_bg_grey", DRAWABLE, getPackageName());
		public static int dcn_select_account_item_bg_red = getResources().getIdentifier("dcn_select_account_item_bg_red", DRAWABLE, getPackageName());
		public static int dcn_select_account_item_selector = getResources().getIdentifier("dcn_select_account_item_selector", DRAWABLE, getPackageName());
		public static int dcn_select_login_button_lh = getResources().getIdentifier("dcn_select_login_button_lh", DRAWABLE, getPackageName());
		public static int dcn_slipswitch_btn = getResources().getIdentifier("dcn_slipswitch_btn", DRAWABLE, getPackageName());
		public static int dcn_slipswitch_off = getResources().getIdentifier("dcn_slipswitch_off", DRAWABLE, getPackageName());
		public static int dcn_slipswitch_on = getResources().getIdentifier("dcn_slipswitch_on", DRAWABLE, getPackageName());
		public static int dcn_step_bg_1 = getResources().getIdentifier("dcn_step_bg_1", DRAWABLE, getPackageName());
		public static int dcn_step_bg_2 = getResources().getIdentifier("dcn_step_bg_2", DRAWABLE, getPackageName());
		public static int dcn_step_bg_3 = getResources().getIdentifier("dcn_step_bg_3", DRAWABLE, getPackageName());
		public static int dcn_step_focus_1 = getResources().getIdentifier("dcn_step_focus_1", DRAWABLE, getPackageName());
		public static int dcn_step_focus_2 = getResources().getIdentifier("dcn_step_focus_2", DRAWABLE, getPackageName());
		public static int dcn_step_focus_3 = getResources().getIdentifier("dcn_step_focus_3", DRAWABLE, getPackageName());
		public static int dcn_transparent = getResources().getIdentifier("dcn_transparent", DRAWABLE, getPackageName());
		public static int dcn_ucenter_navi_forum_pressed = getResources().getIdentifier("dcn_ucenter_navi_forum_pressed", DRAWABLE, getPackageName());
		public static int dcn_ucenter_navi_forum_selector = getResources().getIdentifier("dcn_ucenter_navi_forum_selector", DRAWABLE, getPackageName());
		public static int dcn_ucenter_navi_home_pressed = getResources().getIdentifier("dcn_ucenter_navi_home_pressed", DRAWABLE, getPackageName());
		public static int dcn_ucenter_navi_home_selector = getResources().getIdentifier("dcn_ucenter_navi_home_selector", DRAWABLE, getPackageName());
		public static int dcn_ucenter_navi_more_pressed = getResources().getIdentifier("dcn_ucenter_navi_more_pressed", DRAWABLE, getPackageName());
		public static int dcn_ucenter_navi_more_selector = getResources().getIdentifier("dcn_ucenter_navi_more_selector", DRAWABLE, getPackageName());
		public static int dcn_ucenter_navi_prefecture_pressed = getResources().getIdentifier("dcn_ucenter_navi_prefecture_pressed", DRAWABLE, getPackageName());
		public static int dcn_ucenter_navi_prefecture_selector = getResources().getIdentifier("dcn_ucenter_navi_prefecture_selector", DRAWABLE, getPackageName());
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

		public static int dcn_about = getResources().getIdentifier("dcn_about", ID, getPackageName());
		public static int dcn_account_balance_text = getResources().getIdentifier("dcn_account_balance_text", ID, getPackageName());
		public static int dcn_accounts = getResources().getIdentifier("dcn_accounts", ID, getPackageName());
		public static int dcn_action_xiala = getResources().getIdentifier("dcn_action_xiala", ID, getPackageName());
		public static int dcn_answer = getResources().getIdentifier("dcn_answer", ID, getPackageName());
		public static int dcn_answer_label = getResources().getIdentifier("dcn_answer_label", ID, getPackageName());
		public static int dcn_ask = getResources().getIdentifier("dcn_ask", ID, getPackageName());
		public static int dcn_back = getResources().getIdentifier("dcn_back", ID, getPackageName());
		public static int dcn_back_to_login = getResources().getIdentifier("dcn_back_to_login", ID, getPackageName());
		public static int dcn_balance_check_box = getResources().getIdentifier("dcn_balance_check_box", ID, getPackageName());
		public static int dcn_bind_phone_grop = getResources().getIdentifier("dcn_bind_phone_grop", ID, getPackageName());
		public static int dcn_binding_ok = getResources().getIdentifier("dcn_binding_ok", ID, getPackageName());
		public static int dcn_binding_phone_back = getResources().getIdentifier("dcn_binding_phone_back", ID, getPackageName());
		public static int dcn_binding_phone_title = getResources().getIdentifier("dcn_binding_phone_title", ID, getPackageName());
		public static int dcn_by_phone = getResources().getIdentifier("dcn_by_phone", ID, getPackageName());
		public static int dcn_by_question = getResources().getIdentifier("dcn_by_question", ID, getPackageName());
		public static int dcn_cancel_button = getResources().getIdentifier("dcn_cancel_button", ID, getPackageName());
		public static int dcn_change_ps_back = getResources().getIdentifier("dcn_change_ps_back", ID, getPackageName());
		public static int dcn_channel_refresh_button = getResources().getIdentifier("dcn_channel_refresh_button", ID, getPackageName());
		public static int dcn_charge = getResources().getIdentifier("dcn_charge", ID, getPackageName());
		public static int dcn_check_question_grop = getResources().getIdentifier("dcn_check_question_grop", ID, getPackageName());
		public static int dcn_check_question_title = getResources().getIdentifier("dcn_check_question_title", ID, getPackageName());
		public static int dcn_code = getResources().getIdentifier("dcn_code", ID, getPackageName());
		public static int dcn_code_et = getResources().getIdentifier("dcn_code_et", ID, getPackageName());
		public static int dcn_complete = getResources().getIdentifier("dcn_complete", ID, getPackageName());
		public static int dcn_confirm_button = getResources().getIdentifier("dcn_confirm_button", ID, getPackageName());
		public static int dcn_content_login = getResources().getIdentifier("dcn_content_login", ID, getPackageName());
		public static int dcn_content_register_by_name = getResources().getIdentifier("dcn_content_register_by_name", ID, getPackageName());
		public static int dcn_content_register_by_phone = getResources().getIdentifier("dcn_content_register_by_phone", ID, getPackageName());
		public static int dcn_content_select_register_method = getResources().getIdentifier("dcn_content_select_register_method", ID, getPackageName());
		public static int dcn_date_time = getResources().getIdentifier("dcn_date_time", ID, getPackageName());
		public static int dcn_delete = getResources().getIdentifier("dcn_delete", ID, getPackageName());
		public static int dcn_delete_answer = getResources().getIdentifier("dcn_delete_answer", ID, getPackageName());
		public static int dcn_delete_code = getResources().getIdentifier("dcn_delete_code", ID, getPackageName());
		public static int dcn_delete_name = getResources().getIdentifier("dcn_delete_name", ID, getPackageName());
		public static int dcn_delete_new_password = getResources().getIdentifier("dcn_delete_new_password", ID, getPackageName());
		public static int dcn_delete_old_password = getResources().getIdentifier("dcn_delete_old_password", ID, getPackageName());
		public static int dcn_delete_password = getResources().getIdentifier("dcn_delete_password", ID, getPackageName());
		public static int dcn_delete_password_again = getResources().getIdentifier("dcn_delete_password_again", ID, getPackageName());
		public static int dcn_delete_pay_password = getResources().getIdentifier("dcn_delete_pay_password", ID, getPackageName());
		public static int dcn_delete_phone_number = getResources().getIdentifier("dcn_delete_phone_number", ID, getPackageName());
		public static int dcn_delete_repeat_password = getResources().getIdentifier("dcn_delete_repeat_password", ID, getPackageName());
		public static int dcn_desc = getResources().getIdentifier("dcn_desc", ID, getPackageName());
		public static int dcn_enter_game_button = getResources().getIdentifier("dcn_enter_game_button", ID, getPackageName());
		public static int dcn_enter_password_again = getResources().getIdentifier("dcn_enter_password_again", ID, getPackageName());
		public static int dcn_enter_password_et = getResources().getIdentifier("dcn_enter_password_et", ID, getPackageName());
		public static int dcn_enter_repeat_password_et = getResources().getIdentifier("dcn_enter_repeat_password_et", ID, getPackageName());
		public static int dcn_error_exit = getResources().getIdentifier("dcn_error_exit", ID, getPackageName());
		public static int dcn_error_layer = getResources().getIdentifier("dcn_error_layer", ID, getPackageName());
		public static int dcn_error_message = getResources().getIdentifier("dcn_error_message", ID, getPackageName());
		public static int dcn_exit = getResources().getIdentifier("dcn_exit", ID, getPackageName());
		public static int dcn_feedback = getResources().getIdentifier("dcn_feedback", ID, getPackageName());
		public static int dcn_finish = getResources().getIdentifier("dcn_finish", ID, getPackageName());
		public static int dcn_forget_password = getResources().getIdentifier("dcn_forget_password", ID, getPackageName());
		public static int dcn_forum = getResources().getIdentifier("dcn_forum", ID, getPackageName());
		public static int dcn_forum_refresh_button = getResources().getIdentifier("dcn_forum_refresh_button", ID, getPackageName());
		public static int dcn_forum_webview = getResources().getIdentifier("dcn_forum_webview", ID, getPackageName());
		public static int dcn_game_forum_back = getResources().getIdentifier("dcn_game_forum_back", ID, getPackageName());
		public static int dcn_game_name_val = getResources().getIdentifier("dcn_game_name_val", ID, getPackageName());
		public static int dcn_game_prefecture_back = getResources().getIdentifier("dcn_game_prefecture_back", ID, getPackageName());
		public static int dcn_get_code = getResources().getIdentifier("dcn_get_code", ID, getPackageName());
		public static int dcn_get_password = getResources().getIdentifier("dcn_get_password", ID, getPackageName());
		public static int dcn_icon = getResources().getIdentifier("dcn_icon", ID, getPackageName());
		public static int dcn_indicator = getResources().getIdentifier("dcn_indicator", ID, getPackageName());
		public static int dcn_input_account = getResources().getIdentifier("dcn_input_account", ID, getPackageName());
		public static int dcn_install = getResources().getIdentifier("dcn_install", ID, getPackageName());
		public static int dcn_is_use_balance_pay = getResources().getIdentifier("dcn_is_use_balance_pay", ID, getPackageName());
		public static int dcn_item = getResources().getIdentifier("dcn_item", ID, getPackageName());
		public static int dcn_last_sign_time = getResources().getIdentifier("dcn_last_sign_time", ID, getPackageName());
		public static int dcn_le_dou_recharge_item_land = getResources().getIdentifier("dcn_le_dou_recharge_item_land", ID, getPackageName());
		public static int dcn_le_dou_recharge_item_port = getResources().getIdentifier("dcn_le_dou_recharge_item_port", ID, getPackageName());
		public static int dcn_login = getResources().getIdentifier("dcn_login", ID, getPackageName());
		public static int dcn_member_forum = getResources().getIdentifier("dcn_member_forum", ID, getPackageName());
		public static int dcn_member_home = getResources().getIdentifier("dcn_member_home", ID, getPackageName());
		public static int dcn_member_prefecture = getResources().getIdentifier("dcn_member_prefecture", ID, getPackageName());
		public static int dcn_message = getResources().getIdentifier("dcn_message", ID, getPackageName());
		public static int dcn_message_count = getResources().getIdentifier("dcn_message_count", ID, getPackageName());
		public static int dcn_message_layout = getResources().getIdentifier("dcn_message_layout", ID, getPackageName());
		public static int dcn_message_list = getResources().getIdentifier("dcn_message_list", ID, getPackageName());
		public static int dcn_method_phone = getResources().getIdentifier("dcn_method_phone", ID, getPackageName());
		public static int dcn_method_question = getResources().getIdentifier("dcn_method_question", ID, getPackageName());
		public static int dcn_more = getResources().getIdentifier("dcn_more", ID, getPackageName());
		public static int dcn_msg_all = getResources().getIdentifier("dcn_msg_all", ID, getPackageName());
		public static int dcn_msg_all_iv = getResources().getIdentifier("dcn_msg_all_iv", ID, getPackageName());
		public static int dcn_msg_back = getResources().getIdentifier("dcn_msg_back", ID, getPackageName());
		public static int dcn_msg_content = getResources().getIdentifier("dcn_msg_content", ID, getPackageName());
		public static int dcn_msg_detail_back = getResources().getIdentifier("dcn_msg_detail_back", ID, getPackageName());
		public static int dcn_msg_detail_from = getResources().getIdentifier("dcn_msg_detail_from", ID, getPackageName());
		public static int dcn_msg_detail_text = getResources().getIdentifier("dcn_msg_detail_text", ID, getPackageName());
		public static int dcn_msg_detail_time = getResources().getIdentifier("dcn_msg_detail_time", ID, getPackageName());
		public static int dcn_msg_detail_title = getResources().getIdentifier("dcn_msg_detail_title", ID, getPackageName());
		public static int dcn_msg_left_flag = getResources().getIdentifier("dcn_msg_left_flag", ID, getPackageName());
		public static int dcn_msg_next = getResources().getIdentifier("dcn_msg_next", ID, getPackageName());
		public static int dcn_msg_prev = getResources().getIdentifier("dcn_msg_prev", ID, getPackageName());
		public static int dcn_msg_read = getResources().getIdentifier("dcn_msg_read", ID, getPackageName());
		public static int dcn_msg_read_iv = getResources().getIdentifier("dcn_msg_read_iv", ID, getPackageName());
		public static int dcn_msg_time = getResources().getIdentifier("dcn_msg_time", ID, getPackageName());
		public static int dcn_msg_title = getResources().getIdentifier("dcn_msg_title", ID, getPackageName());
		public static int dcn_msg_unread = getResources().getIdentifier("dcn_msg_unread", ID, getPackageName());
		public static int dcn_msg_unread_iv = getResources().getIdentifier("dcn_msg_unread_iv", ID, getPackageName());
		public static int dcn_msg_user_icon = getResources().getIdentifier("dcn_msg_user_icon", ID, getPackageName());
		public static int dcn_name = getResources().getIdentifier("dcn_name", ID, getPackageName());
		public static int dcn_name_register = getResources().getIdentifier("dcn_name_register", ID, getPackageName());
		public static int dcn_need_to_pay = getResources().getIdentifier("dcn_need_to_pay", ID, getPackageName());
		public static int dcn_need_to_pay_value = getResources().getIdentifier("dcn_need_to_pay_value", ID, getPackageName());
		public static int dcn_new_password = getResources().getIdentifier("dcn_new_password", ID, getPackageName());
		public static int dcn_next_step = getResources().getIdentifier("dcn_next_step", ID, getPackageName());
		public static int dcn_no_message = getResources().getIdentifier("dcn_no_message", ID, getPackageName());
		public static int dcn_no_pay_record = getResources().getIdentifier("dcn_no_pay_record", ID, getPackageName());
		public static int dcn_no_verify = getResources().getIdentifier("dcn_no_verify", ID, getPackageName());
		public static int dcn_notice_text = getResources().getIdentifier("dcn_notice_text", ID, getPackageName());
		public static int dcn_old_password = getResources().getIdentifier("dcn_old_password", ID, getPackageName());
		public static int dcn_order_num_text = getResources().getIdentifier("dcn_order_num_text", ID, getPackageName());
		public static int dcn_password = getResources().getIdentifier("dcn_password", ID, getPackageName());
		public static int dcn_password_again = getResources().getIdentifier("dcn_password_again", ID, getPackageName());
		public static int dcn_password_et = getResources().getIdentifier("dcn_password_et", ID, getPackageName());
		public static int dcn_password_grop = getResources().getIdentifier("dcn_password_grop", ID, getPackageName());
		public static int dcn_password_switch = getResources().getIdentifier("dcn_password_switch", ID, getPackageName());
		public static int dcn_pay = getResources().getIdentifier("dcn_pay", ID, getPackageName());
		public static int dcn_pay_account_balance_value = getResources().getIdentifier("dcn_pay_account_balance_value", ID, getPackageName());
		public static int dcn_pay_checked = getResources().getIdentifier("dcn_pay_checked", ID, getPackageName());
		public static int dcn_pay_current_account_value = getResources().getIdentifier("dcn_pay_current_account_value", ID, getPackageName());
		public static int dcn_pay_money_val = getResources().getIdentifier("dcn_pay_money_val", ID, getPackageName());
		public static int dcn_pay_money_val_suffix = getResources().getIdentifier("dcn_pay_money_val_suffix", ID, getPackageName());
		public static int dcn_pay_password = getResources().getIdentifier("dcn_pay_password", ID, getPackageName());
		public static int dcn_pay_pw_group = getResources().getIdentifier("dcn_pay_pw_group", ID, getPackageName());
		public static int dcn_pay_trade_name_value = getResources().getIdentifier("dcn_pay_trade_name_value", ID, getPackageName());
		public static int dcn_pay_trade_price_value = getResources().getIdentifier("dcn_pay_trade_price_value", ID, getPackageName());
		public static int dcn_payment_check_phone = getResources().getIdentifier("dcn_payment_check_phone", ID, getPackageName());
		public static int dcn_payment_check_question = getResources().getIdentifier("dcn_payment_check_question", ID, getPackageName());
		public static int dcn_payment_condition = getResources().getIdentifier("dcn_payment_condition", ID, getPackageName());
		public static int dcn_payment_password = getResources().getIdentifier("dcn_payment_password", ID, getPackageName());
		public static int dcn_payment_set = getResources().getIdentifier("dcn_payment_set", ID, getPackageName());
		public static int dcn_phone_bound = getResources().getIdentifier("dcn_phone_bound", ID, getPackageName());
		public static int dcn_phone_next_step = getResources().getIdentifier("dcn_phone_next_step", ID, getPackageName());
		public static int dcn_phone_num_label = getResources().getIdentifier("dcn_phone_num_label", ID, getPackageName());
		public static int dcn_phone_number = getResources().getIdentifier("dcn_phone_number", ID, getPackageName());
		public static int dcn_phone_number_et = getResources().getIdentifier("dcn_phone_number_et", ID, getPackageName());
		public static int dcn_phone_register = getResources().getIdentifier("dcn_phone_register", ID, getPackageName());
		public static int dcn_prefecture_webview = getResources().getIdentifier("dcn_prefecture_webview", ID, getPackageName());
		public static int dcn_prefeture = getResources().getIdentifier("dcn_prefeture", ID, getPackageName());
		public static int dcn_question = getResources().getIdentifier("dcn_question", ID, getPackageName());
		public static int dcn_question_edittext = getResources().getIdentifier("dcn_question_edittext", ID, getPackageName());
		public static int dcn_question_exit = getResources().getIdentifier("dcn_question_exit", ID, getPackageName());
		public static int dcn_question_item = getResources().getIdentifier("dcn_question_item", ID, getPackageName());
		public static int dcn_question_label = getResources().getIdentifier("dcn_question_label", ID, getPackageName());
		public static int dcn_question_list = getResources().getIdentifier("dcn_question_list", ID, getPackageName());
		public static int dcn_question_next_step = getResources().getIdentifier("dcn_question_next_step", ID, getPackageName());
		public static int dcn_question_set = getResources().getIdentifier("dcn_question_set", ID, getPackageName());
		public static int dcn_read_all_button = getResources().getIdentifier("dcn_read_all_button", ID, getPackageName());
		public static int dcn_real_change_bt = getResources().getIdentifier("dcn_real_change_bt", ID, getPackageName());
		public static int dcn_recharge = getResources().getIdentifier("dcn_recharge", ID, getPackageName());
		public static int dcn_recharge_and_pay = getResources().getIdentifier("dcn_recharge_and_pay", ID, getPackageName());
		public static int dcn_recharge_back = getResources().getIdentifier("dcn_recharge_back", ID, getPackageName());
		public static int dcn_recharge_checked = getResources().getIdentifier("dcn_recharge_checked", ID, getPackageName());
		public static int dcn_recharge_help = getResources().getIdentifier("dcn_recharge_help", ID, getPackageName());
		public static int dcn_recharge_help_back = getResources().getIdentifier("dcn_recharge_help_back", ID, getPackageName());
		public static int dcn_recharge_mode = getResources().getIdentifier("dcn_recharge_mode", ID, getPackageName());
		public static int dcn_recharge_money = getResources().getIdentifier("dcn_recharge_money", ID, getPackageName());
		public static int dcn_recharge_money_suffix = getResources().getIdentifier("dcn_recharge_money_suffix", ID, getPackageName());
		public static int dcn_recharge_title = getResources().getIdentifier("dcn_recharge_title", ID, getPackageName());
		public static int dcn_recharge_user_enger_exit = getResources().getIdentifier("dcn_recharge_user_enger_exit", ID, getPackageName());
		public static int dcn_recommend = getResources().getIdentifier("dcn_recommend", ID, getPackageName());
		public static int dcn_recommends = getResources().getIdentifier("dcn_recommends", ID, getPackageName());
		public static int dcn_register = getResources().getIdentifier("dcn_register", ID, getPackageName());
		public static int dcn_register_by_name = getResources().getIdentifier("dcn_register_by_name", ID, getPackageName());
		public static int dcn_restart_button = getResources().getIdentifier("dcn_restart_button", ID, getPackageName());
		public static int dcn_security_notice_text = getResources().getIdentifier("dcn_security_notice_text", ID, getPackageName());
		public static int dcn_select_method = getResources().getIdentifier("dcn_select_method", ID, getPackageName());
		public static int dcn_select_name = getResources().getIdentifier("dcn_select_name", ID, getPackageName());
		public static int dcn_send = getResources().getIdentifier("dcn_send", ID, getPackageName());
		public static int dcn_set_ok = getResources().getIdentifier("dcn_set_ok", ID, getPackageName());
		public static int dcn_set_payment_check_back = getResources().getIdentifier("dcn_set_payment_check_back", ID, getPackageName());
		public static int dcn_set_payment_ok = getResources().getIdentifier("dcn_set_payment_ok", ID, getPackageName());
		public static int dcn_set_payment_ps_back = getResources().getIdentifier("dcn_set_payment_ps_back", ID, getPackageName());
		public static int dcn_set_question_back = getResources().getIdentifier("dcn_set_question_back", ID, getPackageName());
		public static int dcn_size = getResources().getIdentifier("dcn_size", ID, getPackageName());
		public static int dcn_step_1 = getResources().getIdentifier("dcn_step_1", ID, getPackageName());
		public static int dcn_switch_account = getResources().getIdentifier("dcn_switch_account", ID, getPackageName());
		public static int dcn_switch_account_button = getResources().getIdentifier("dcn_switch_account_button", ID, getPackageName());
		public static int dcn_switch_account_exit = getResources().getIdentifier("dcn_switch_account_exit", ID, getPackageName());
		public static int dcn_title = getResources().getIdentifier("dcn_title", ID, getPackageName());
		public static int dcn_title_layer = getResources().getIdentifier("dcn_title_layer", ID, getPackageName());
		public static int dcn_trading_list = getResources().getIdentifier("dcn_trading_list", ID, getPackageName());
		public static int dcn_trading_record_back = getResources().getIdentifier("dcn_trading_record_back", ID, getPackageName());
		public static int dcn_ucenter = getResources().getIdentifier("dcn_ucenter", ID, getPackageName());
		public static int dcn_ucenter_binding_phone_number = getResources().getIdentifier("dcn_ucenter_binding_phone_number", ID, getPackageName());
		public static int dcn_ucenter_change_password = getResources().getIdentifier("dcn_ucenter_change_password", ID, getPackageName());
		public static int dcn_ucenter_forum = getResources().getIdentifier("dcn_ucenter_forum", ID, getPackageName());
		public static int dcn_ucenter_home = getResources().getIdentifier("dcn_ucenter_home", ID, getPackageName());
		public static int dcn_ucenter_message_center = getResources().getIdentifier("dcn_ucenter_message_center", ID, getPackageName());
		public static int dcn_ucenter_more = getResources().getIdentifier("dcn_ucenter_more", ID, getPackageName());
		public static int dcn_ucenter_prefecture = getResources().getIdentifier("dcn_ucenter_prefecture", ID, getPackageName());
		public static int dcn_ucenter_retry = getResources().getIdentifier("dcn_ucenter_retry", ID, getPackageName());
		public static int dcn_ucenter_scroll = getResources().getIdentifier("dcn_ucenter_scroll", ID, getPackageName());
		public static int dcn_ucenter_set_payment_password = getResources().getIdentifier("dcn_ucenter_set_payment_password", ID, getPackageName());
		public static int dcn_ucenter_set_security_question = getResources().getIdentifier("dcn_ucenter_set_security_question", ID, getPackageName());
		public static int dcn_ucenter_trading_record = getResources().getIdentifier("dcn_ucenter_trading_record", ID, getPackageName());
		public static int dcn_unread_msg_count = getResources().getIdentifier("dcn_unread_msg_count", ID, getPackageName());
		public static int dcn_update_message = getResources().getIdentifier("dcn_update_message", ID, getPackageName());
		public static int dcn_use_phone_check = getResources().getIdentifier("dcn_use_phone_check", ID, getPackageName());
		public static int dcn_use_question_check = getResources().getIdentifier("dcn_use_question_check", ID, getPackageName());
		public static int dcn_user_enter_value = getResources().getIdentifier("dcn_user_enter_value", ID, getPackageName());
		public static int dcn_user_image = getResources().getIdentifier("dcn_user_image", ID, getPackageName());
		public static int dcn_user_name_text = getResources().getIdentifier("dcn_user_name_text", ID, getPackageName());
		public static int dcn_version = getResources().getIdentifier("dcn_version", ID, getPackageName());
		public static int dcn_webview = getResources().getIdentifier("dcn_webview", ID, getPackageName());
		public static int expandableListView = getResources().getIdentifier("expandableListView", ID, getPackageName());
		public static int select_question = getResources().getIdentifier("select_question", ID, getPackageName());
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

/**
 * Each id is looked up by name when this class is first initialized, not fixed when the code is
 * built. R.resources, R.layoutType and R.packageName must already hold usable values at that
 * moment. If R.resources is null, initialization fails, and every later access to this class
 * throws NoClassDefFoundError.
 */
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

		public static int dcn_answer_length_exceed = getResources().getIdentifier("dcn_answer_length_exceed", STRING, getPackageName());
		public static int dcn_answer_length_short = getResources().getIdentifier("dcn_answer_length_short", STRING, getPackageName());
		public static int dcn_bind_answer_failed = getResources().getIdentifier("dcn_bind_answer_failed", STRING, getPackageName());
		public static int dcn_bind_answer_success = getResources().getIdentifier("dcn_bind_answer_success", STRING, getPackageName());
		public static int dcn_bind_phone_failed = getResources().getIdentifier("dcn_bind_phone_failed", STRING, getPackageName());
		public static int dcn_bind_phone_success = getResources().getIdentifier("dcn_bind_phone_success", STRING, getPackageName());
		public static int dcn_binding_answer_progress = getResources().getIdentifier("dcn_binding_answer_progress", STRING, getPackageName());
		public static int dcn_binding_ok = getResources().getIdentifier("dcn_binding_ok", STRING, getPackageName());
		public static int dcn_binding_phone_num = getResources().getIdentifier("dcn_binding_phone_num", STRING, getPackageName());
		public static int dcn_binding_phone_num_label = getResources().getIdentifier("dcn_binding_phone_num_label", STRING, getPackageName());
		public static int dcn_bound = getResources().getIdentifier("dcn_bound", STRING, getPackageName());
		public static int dcn_cancel_login = getResources().getIdentifier("dcn_cancel_login", STRING, getPackageName());
		public static int dcn_cancel_pay = getResources().getIdentifier("dcn_cancel_pay", STRING, getPackageName());
		public static int dcn_cancel_pay_password_progress = getResources().getIdentifier("dcn_cancel_pay_password_progress", STRING, getPackageName());
		public static int dcn_cancel_pay_password_success = getResources().getIdentifier("dcn_cancel_pay_password_success", STRING, getPackageName());
		public static int dcn_change_answer_failed = getResources().getIdentifier("dcn_change_answer_failed", STRING, getPackageName());
		public static int dcn_change_answer_success = getResources().getIdentifier("dcn_change_answer_success", STRING, getPackageName());
		public static int dcn_change_password_fail_warning = getResources().getIdentifier("dcn_change_password_fail_warning", STRING, getPackageName());
		public static int dcn_change_password_progress = getResources().getIdentifier("dcn_change_password_progress", STRING, getPackageName());
		public static int dcn_change_password_success = getResources().getIdentifier("dcn_change_password_success", STRING, getPackageName());
		public static int dcn_change_phone_failed = getResources().getIdentifier("dcn_change_phone_failed", STRING, getPackageName());
		public static int dcn_change_phone_success = getResources().getIdentifier("dcn_change_phone_success", STRING, getPackageName());
		public static int dcn_check_account_progress = getResources().getIdentifier("dcn_check_account_progress", STRING, getPackageName());
		public static int dcn_check_answer_failed = getResources().getIdentifier("dcn_check_answer_failed", STRING, getPackageName());
		public static int dcn_check_answer_progress = getResources().getIdentifier("dcn_check_answer_progress", STRING, getPackageName());
		public static int dcn_check_answer_success = getResources().getIdentifier("dcn_check_answer_success", STRING, getPackageName());
		public static int dcn_check_failed = getResources().getIdentifier("dcn_check_failed", STRING, getPackageName());
		public static int dcn_check_oldpass_newpass = getResources().getIdentifier("dcn_check_oldpass_newpass", STRING, getPackageName());
		public static int dcn_check_oldpass_newpass_progress = getResources().getIdentifier("dcn_check_oldpass_newpass_progress", STRING, getPackageName());
		public static int dcn_check_password = getResources().getIdentifier("dcn_check_password", STRING, getPackageName());
		public static int dcn_check_phone_code_failed = getResources().getIdentifier("dcn_check_phone_code_failed", STRING, getPackageName());
		public static int dcn_check_phone_notice_label = getResources().getIdentifier("dcn_check_phone_notice_label", STRING, getPackageName());
		public static int dcn_check_phone_success_to_bind_new_phone = getResources().getIdentifier("dcn_check_phone_success_to_bind_new_phone", STRING, getPackageName());
		public static int dcn_check_security_notice_label = getResources().getIdentifier("dcn_check_security_notice_label", STRING, getPackageName());
		public static int dcn_check_success_goto_next = getResources().getIdentifier("dcn_check_success_goto_next", STRING, getPackageName());
		public static int dcn_check_success_goto_set_question = getResources().getIdentifier("dcn_check_success_goto_set_question", STRING, getPackageName());
		public static int dcn_checking_answer_progress = getResources().getIdentifier("dcn_checking_answer_progress", STRING, getPackageName());
		public static int dcn_enter_answer = getResources().getIdentifier("dcn_enter_answer", STRING, getPackageName());
		public static int dcn_enter_answer_six_length = getResources().getIdentifier("dcn_enter_answer_six_length", STRING, getPackageName());
		public static int dcn_enter_binding_phone_num = getResources().getIdentifier("dcn_enter_binding_phone_num", STRING, getPackageName());
		public static int dcn_enter_new_password = getResources().getIdentifier("dcn_enter_new_password", STRING, getPackageName());
		public static int dcn_enter_old_password = getResources().getIdentifier("dcn_enter_old_password", STRING, getPackageName());
		public static int dcn_enter_pay_ps_content = getResources().getIdentifier("dcn_enter_pay_ps_content", STRING, getPackageName());
		public static int dcn_enter_payment = getResources().getIdentifier("dcn_enter_payment", STRING, getPackageName());
		public static int dcn_enter_payment_again = getResources().getIdentifier("dcn_enter_payment_again", STRING, getPackageName());
		public static int dcn_enter_question_answer = getResources().getIdentifier("dcn_enter_question_answer", STRING, getPackageName());
		public static int dcn_enter_sms_code = getResources().getIdentifier("dcn_enter_sms_code", STRING, getPackageName());
		public static int dcn_forum_web_loading = getResources().getIdentifier("dcn_forum_web_loading", STRING, getPackageName());
		public static int dcn_has_been_set = getResources().getIdentifier("dcn_has_been_set", STRING, getPackageName());
		public static int dcn_load_balance_failed = getResources().getIdentifier("dcn_load_balance_failed", STRING, getPackageName());
		public static int dcn_loading = getResources().getIdentifier("dcn_loading", STRING, getPackageName());
		public static int dcn_loading_balance = getResources().getIdentifier("dcn_loading_balance", STRING, getPackageName());
		public static int dcn_loading_progress = getResources().getIdentifier("dcn_loading_progress", STRING, getPackageName());
		public static int dcn_login_fail = getResources().getIdentifier("dcn_login_fail", STRING, getPackageName());
		public static int dcn_login_failed = getResources().getIdentifier("dcn_login_failed", STRING, getPackageName());
		public static int dcn_login_welcom = getResources().getIdentifier("dcn_login_welcom", STRING, getPackageName());
		public static int dcn_max_msg_num = getResources().getIdentifier("dcn_max_msg_num", STRING, getPackageName());
		public static int dcn_name_char_num_warning = getResources().getIdentifier("dcn_name_char_num_warning", STRING, getPackageName());
		public static int dcn_name_start_with_char_warning = getResources().getIdentifier("dcn_name_start_with_char_warning", STRING, getPackageName());
		public static int dcn_name_too_short_warning = getResources().getIdentifier("dcn_name_too_short_warning", STRING, getPackageName());
		public static int dcn_need_pay_money = getResources().getIdentifier("dcn_need_pay_money", STRING, getPackageName());
		public static int dcn_need_set_question_or_bind_pnone = getResources().getIdentifier("dcn_need_set_question_or_bind_pnone", STRING, getPackageName());
		public static int dcn_no_answer_warning = getResources().getIdentifier("dcn_no_answer_warning", STRING, getPackageName());
		public static int dcn_no_code_warning = getResources().getIdentifier("dcn_no_code_warning", STRING, getPackageName());
		public static int dcn_no_login = getResources().getIdentifier("dcn_no_login", STRING, getPackageName());
		public static int dcn_no_name_warning = getResources().getIdentifier("dcn_no_name_warning", STRING, getPackageName());
		public static int dcn_no_new_password_warning = getResources().getIdentifier("dcn_no_new_password_warning", STRING, getPackageName());
		public static int dcn_no_old_password_warning = getResources().getIdentifier("dcn_no_old_password_warning", STRING, getPackageName());
		public static int dcn_no_password_warning = getResources().getIdentifier("dcn_no_password_warning", STRING, getPackageName());
		public static int dcn_no_phone_num_warning = getResources().getIdentifier("dcn_no_phone_num_warning", STRING, getPackageName());
		public static int dcn_no_question_warning = getResources().getIdentifier("dcn_no_question_warning", STRING, getPackageName());
		public static int dcn_no_repeat_new_password_warning = getResources().getIdentifier("dcn_no_repeat_new_password_warning", STRING, getPackageName());
		public static int dcn_not_bind = getResources().getIdentifier("dcn_not_bind", STRING, getPackageName());
		public static int dcn_not_bound = getResources().getIdentifier("dcn_not_bound", STRING, getPackageName());
		public static int dcn_not_set = getResources().getIdentifier("dcn_not_set", STRING, getPackageName());
		public static int dcn_old_new_same_password_warning = getResources().getIdentifier("dcn_old_new_same_password_warning", STRING, getPackageName());
		public static int dcn_password_length_warning = getResources().getIdentifier("dcn_password_length_warning", STRING, getPackageName());
		public static int dcn_password_wrong_char_warning = getResources().getIdentifier("dcn_password_wrong_char_warning", STRING, getPackageName());
		public static int dcn_pay_failed = getResources().getIdentifier("dcn_pay_failed", STRING, getPackageName());
		public static int dcn_pay_progress = getResources().getIdentifier("dcn_pay_progress", STRING, getPackageName());
		public static int dcn_phone_num_not_match_warning = getResources().getIdentifier("dcn_phone_num_not_match_warning", STRING, getPackageName());
		public static int dcn_product_price = getResources().getIdentifier("dcn_product_price", STRING, getPackageName());
		public static int dcn_question_1 = getResources().getIdentifier("dcn_question_1", STRING, getPackageName());
		public static int dcn_question_2 = getResources().getIdentifier("dcn_question_2", STRING, getPackageName());
		public static int dcn_question_3 = getResources().getIdentifier("dcn_question_3", STRING, getPackageName());
		public static int dcn_question_4 = getResources().getIdentifier("dcn_question_4", STRING, getPackageName());
		public static int dcn_quick_register_no_sim_warning = getResources().getIdentifier("dcn_quick_register_no_sim_warning", STRING, getPackageName());
		public static int dcn_recharge_user_enter_error_value = getResources().getIdentifier("dcn_recharge_user_enter_error_value", STRING, getPackageName());
		public static int dcn_recharge_web_loading = getResources().getIdentifier("dcn_recharge_web_loading", STRING, getPackageName());
		public static int dcn_register_failed = getResources().getIdentifier("dcn_register_failed", STRING, getPackageName());
		public static int dcn_register_input_name_hint = getResources().getIdentifier("dcn_register_input_name_hint", STRING, getPackageName());
		public static int dcn_register_input_password_hint = getResources().getIdentifier("dcn_register_input_password_hint", STRING, getPackageName());
		public static int dcn_register_password_digits = getResources().getIdentifier("dcn_register_password_digits", STRING, getPackageName());
		public static int dcn_register_success = getResources().getIdentifier("dcn_register_success", STRING, getPackageName());
		public static int dcn_registering_progress = getResources().getIdentifier("dcn_registering_progress", STRING, getPackageName());
		public static int dcn_repeat_new_password_warning = getResources().getIdentifier("dcn_repeat_new_password_warning", STRING, getPackageName());
		public static int dcn_resetting_failed = getResources().getIdentifier("dcn_resetting_failed", STRING, getPackageName());
		public static int dcn_resetting_progress = getResources().getIdentifier("dcn_resetting_progress", STRING, getPackageName());
		public static int dcn_resetting_success = getResources().getIdentifier("dcn_resetting_success", STRING, getPackageName());
		public static int dcn_rqf_pay_failed = getResources().getIdentifier("dcn_rqf_pay_failed", STRING, getPackageName());
		public static int dcn_select_security_question = getResources().getIdentifier("dcn_select_security_question", STRING, getPackageName());
		public static int dcn_send_code = getResources().getIdentifier("dcn_send_code", STRING, getPackageName());
		public static int dcn_send_code_failed = getResources().getIdentifier("dcn_send_code_failed", STRING, getPackageName());
		public static int dcn_send_code_success = getResources().getIdentifier("dcn_send_code_success", STRING, getPackageName());
		public static int dcn_sending_code_progress = getResources().getIdentifier("dcn_sending_code_progress", STRING, getPackageName());
		public static int dcn_set_pay_password_failed = getResources().getIdentifier("dcn_set_pay_password_failed", STRING, getPackageName());
		public static int dcn_set_pay_password_progress = getResources().getIdentifier("dcn_set_pay_password_progress", STRING, getPackageName());
		public static int dcn_set_pay_password_success = getResources().getIdentifier("dcn_set_pay_password_success", STRING, getPackageName());
		public static int dcn_set_security_question_title = getResources().getIdentifier("dcn_set_security_question_title", STRING, getPackageName());
		public static int dcn_tip_coming_soon = getResources().getIdentifier("dcn_tip_coming_soon", STRING, getPackageName());
		public static int dcn_token_error = getResources().getIdentifier("dcn_token_error", STRING, getPackageName());
		public static int dcn_trading_item_money = getResources().getIdentifier("dcn_trading_item_money", STRING, getPackageName());
		public static int dcn_two_password_not_same_warning = getResources().getIdentifier("dcn_two_password_not_same_warning", STRING, getPackageName());
		public static int dcn_ucenter_balance_money = getResources().getIdentifier("dcn_ucenter_balance_money", STRING, getPackageName());
		public static int dcn_user_balance = getResources().getIdentifier("dcn_user_balance", STRING, getPackageName());
		public static int dcn_wrong_answer_length_warning = getResources().getIdentifier("dcn_wrong_answer_length_warning", STRING, getPackageName());
		public static int dcn_wrong_answer_warning = getResources().getIdentifier("dcn_wrong_answer_warning", STRING, getPackageName());
		public static int dcn_wrong_code_warning = getResources().getIdentifier("dcn_wrong_code_warning", STRING, getPackageName());
		public static int dcn_wrong_old_password_warning = getResources().getIdentifier("dcn_wrong_old_password_warning", STRING, getPackageName());
		public static int dcn_wrong_pay_password = getResources().getIdentifier("dcn_wrong_pay_password", STRING, getPackageName());
		public static int dcn_wrong_phone_num_warning = getResources().getIdentifier("dcn_wrong_phone_num_warning", STRING, getPackageName());
		public static int dcn_wrong_repeat_pay_password = getResources().getIdentifier("dcn_wrong_repeat_pay_password", STRING, getPackageName());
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

/**
 * Same scheme as the layout ids: each is resolved by name through getIdentifier when the class is
 * initialized, and is 0 when no style of that name exists.
 */
	public static int dcn_Activity_Transparent = R.resources.getIdentifier("dcn_Activity_Transparent", R.styleType, R.packageName);
    public static int dcn_dialog_floating = R.resources.getIdentifier("dcn_dialog_floating", R.styleType, R.packageName);
    public static int dcn_dialog_ucenter = R.resources.getIdentifier("dcn_dialog_ucenter", R.styleType, R.packageName);
    /**
     * The literal must match the declared style name exactly, spelling included, or the lookup
     * yields 0.
     */
    public static int dcn_float_memu_text = R.resources.getIdentifier("dcn_float_memu_text", R.styleType, R.packageName);
 	
    public static int dcn_ucenter_navigation = R.resources.getIdentifier("dcn_ucenter_navigation", R.styleType, R.packageName);
    public static int dialogWindowAnim = R.resources.getIdentifier("dialogWindowAnim", R.styleType, R.packageName);
	}

	public static final class anim {
/**
 * Each field is looked up by name when this class is first used, so R.init must have run before
 * then. A name with no matching anim resource yields 0.
 */
        public static int dcn_from_left =R.resources.getIdentifier("dcn_from_left", R.animType, R.packageName); 
        public static int dcn_from_right =R.resources.getIdentifier("dcn_from_right", R.animType, R.packageName); 
        public static int dcn_to_left =R.resources.getIdentifier("dcn_to_left", R.animType, R.packageName); 
        public static int dcn_to_right =R.resources.getIdentifier("dcn_to_right", R.animType, R.packageName); 
        public static int msp_alpha_out =R.resources.getIdentifier("msp_alpha_out", R.animType, R.packageName); 
        public static int msp_left_in =R.resources.getIdentifier("msp_left_in", R.animType, R.packageName); 
        public static int msp_left_out =R.resources.getIdentifier("msp_left_out", R.animType, R.packageName); 
        public static int msp_right_in =R.resources.getIdentifier("msp_right_in", R.animType, R.packageName); 
        public static int msp_right_out =R.resources.getIdentifier("msp_right_out", R.animType, R.packageName); 
	}

	public static final class styleable {
  /**
   * line holds the looked-up id of the orientation attr. line_orientation_dashed indexes this
   * one-element array.
   */
  public static final int[] line = { attr.orientation };
  public static final int line_orientation_dashed = 0;
	}
}
