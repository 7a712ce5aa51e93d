package com.dorrevik.util;

/**
 * Each field is looked up by name when this class is first used, so R.init must have run before
 * then. A name with no matching anim resource yields 0.
 */
public final class R$anim {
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
