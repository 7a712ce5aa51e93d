package com.dorrevik.util;

import android.content.Context;
import android.content.res.Resources;

public final class R {
    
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

    public static void init(Context context) {
        resources = context.getResources();
        packageName = context.getPackageName();
    }
   

}
