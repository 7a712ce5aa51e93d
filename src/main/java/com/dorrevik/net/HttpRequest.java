package com.dorrevik.net;

import android.net.Uri;

import com.dorrevik.Dorrevik;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.android.base.data.DefaultRetryPolicy;
import com.dorrevik.android.base.data.impl.DataRequest;

public class HttpRequest
{
	private static final String TAG = HttpRequest.class.getSimpleName();
	private DataCallback callback;
	private DataRequest request;

	public HttpRequest(Uri uri, DataCallback dataCallback)
	{
		callback = dataCallback;
		request = new DataRequest(uri, dataCallback);
		request.start();
		request.setRetryPolicy(new DefaultRetryPolicy(60000, 1));
	}

	public final void execute()
	{
		NetManager netManager = Dorrevik.getDorrevikData();
		// Without a NetManager from Dorrevik nothing is queued; the callback still hears back
		// through onFailure with a bare Throwable.
		if (netManager != null)
		{
			netManager.add(request);
			return;
		}
		callback.onFailure(new Throwable());
	}
}
