/*
 * Contract for turning an already parsed JSONObject into a D; ParserRegistry stores each
 * implementation under the string its getType returns.
 */
package com.dorrevik.android.base.data.impl;

import org.json.JSONObject;

/**
 * Turns an already parsed JSONObject into a data object.
 */
public interface JsonParser<D> {
    
    public final static String NO_CLASS = "NO_CLZ";
    
    public String getType();
    
    /**
     * 对已经实化为JSONObject的原始数据进行解析获取数据对象
     * @param jsonObject 原始数据
     * @return 数据对象
     */
    public D parse(JSONObject jsonObject);
}
