package com.dorrevik.util;

/**
 * These values are fixed when the class is first loaded. If R.init has not run yet, the null
 * R.resources throws during static initialisation, and every later use of this class fails with
 * NoClassDefFoundError. Calling R.init again later with another Context does not refresh values
 * already read.
 */
public final class R$color {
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
        public static int dcn_white =R.resources.getIdentifier("dcn_white", R.colorType, R.packageName); 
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
