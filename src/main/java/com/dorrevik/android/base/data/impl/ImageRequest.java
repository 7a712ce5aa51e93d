/*
 * A request for a Bitmap decoded from raw bytes, carrying the max width, max height and decode
 * config that the bitmap executors copy into parser parameters. Its priority is fixed at LOW, and
 * its URL is the URI's string form.
 */
package com.dorrevik.android.base.data.impl;

import android.graphics.Bitmap;
import android.net.Uri;

import com.dorrevik.android.base.ResponseListener;
import com.dorrevik.android.base.data.Request;

public class ImageRequest extends Request<Bitmap, byte[]> {

	private final int maxWidth;
    private final int maxHeight;
    private final Bitmap.Config decodeConfig;
    
	/**
	 * 构造图像请求(不缩放，采用RGB_565方式)
	 */
	private ImageRequest(
			Uri uri,
			ResponseListener<Bitmap, Throwable> listener) {
		// Both limits are zero, which BitmapParser treats as decoding at full size.
		this(uri,listener,0,0,Bitmap.Config.RGB_565);
	}
    
    /**
	 * 构造图像请求
	 * @param maxWidth 支持的最大宽度,0表示不缩放
	 * @param maxHeight 支持的最大高度,0表示不缩放
	 * @param decodeConfig 支持的编码方式,null则表示采用RGB_565方式
	 */
	public ImageRequest(
			Uri uri,
			ResponseListener<Bitmap, Throwable> listener,
            int maxWidth, int maxHeight, Bitmap.Config decodeConfig) {
		super(uri,listener);
        // A null config becomes RGB_565, so getDecodeConfig() never returns null.
        this.decodeConfig = decodeConfig == null ? Bitmap.Config.RGB_565 : decodeConfig;
        
        // Zero leaves that side to follow the other side's ratio, and zero on both sides means
        // full size.
        this.maxHeight = maxHeight;
        this.maxWidth = maxWidth;
	}

	@Override
	public final Request.Priority getPriority() {
		// Every image request gets the same LOW priority, regardless of its URI.
		return Request.Priority.LOW;
	}

	@Override
	public final String getUrl() {
		return getUri().toString();
	}
	
	/**
     * 获取支持的最大高度
     */
    public final int getMaxHeight() {
        return maxHeight;
    }

    /**
     * 获取支持的最大宽度
     */
    public final int getMaxWidth() {
        return maxWidth;
    }

    /**
     * 获取支持的编码方式
     */
    public final Bitmap.Config getDecodeConfig() {
        return decodeConfig;
    }
}
