package com.dorrevik.util;

/**
 * Each field is a dimen resource id, not a size. Turn it into pixels with getDimensionPixelSize or
 * getDimension, which scale for screen density. Like the other lookups, these are read once on
 * first use of the class and need R.init to have run first.
 */
public final class R$dimen {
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
