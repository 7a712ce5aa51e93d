package com.dorrevik.util;

/**
 * All lookups run once, the first time this class is used, against R.resources and R.packageName.
 * If R.init has not run by then, class initialisation fails and the class stays unusable.
 */
public final class R$attr {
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
