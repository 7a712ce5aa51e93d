package com.dorrevik.net;

import android.net.Uri;

import com.dorrevik.Dorrevik;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.android.base.data.DefaultRetryPolicy;
import com.dorrevik.android.base.data.impl.DataRequest;
import com.dorrevik.to.ResTO;

/**
 * Wraps one DataRequest for a ResTO response and sends it through the shared NetManager.
 */
public class UriRequest {

    private static final String TAG = UriRequest.class.getSimpleName();
    
    private DataRequest<ResTO> request;
    private DataCallback<ResTO> callback;

    public UriRequest(Uri uri, DataCallback<ResTO> cb) {
        callback = cb;
        request = new DataRequest<ResTO>(uri, cb);
        request.start();
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1));
    }

    /**
     * With no NetManager available, the request is never executed and the callback gets a failure
     * instead.
     */
    public final void submit() {
        NetManager dataManager = Dorrevik.getDorrevikData();
        if (dataManager != null) {
            dataManager.add(request);
        } else {
            callback.onFailure(new Throwable());
        }
    }
}
