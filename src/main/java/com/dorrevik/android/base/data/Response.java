/*
 * Holds the outcome of one request: either parsed data with a flag for whether it came from the
 * cache, or an error, in which case data is null and cached is false; intermediate is the only
 * mutable field.
 */
package com.dorrevik.android.base.data;

import com.dorrevik.android.base.error.RequestError;

public class Response<D> {
	/**
     * 解析后的数据
     */
    public final D data;

    /**
     * 错误(异常或消息)
     */
    public final Throwable error;
    
    /**
     * 缓存标识
     */
    public final boolean cached;

    /**
     * 标示为临时响应的标识
     */
    public boolean intermediate = false;

    public Response(D data, boolean cached) {
        this.error = null;
        this.data = data;
        this.cached = cached;
    }

    public Response(RequestError error) {
        this.error = error;
        this.data = null;
        this.cached = false;
    }
	
	/**
	 * 是否请求成功
	 */
	private boolean isSuccess() {
		// True exactly when no error was set, which means the data constructor was used.
		if(error == null) {
			return true;
		}
		return false;
	}
}
