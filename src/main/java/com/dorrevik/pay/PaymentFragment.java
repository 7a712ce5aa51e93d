/*
 * Starts a payment from a fully transparent window. onCreate reads PayTo from the arguments and
 * either runs the init request first or fetches the order's pay channels at once, depending on
 * Dorrevik.isLoadSo. The init response triggers a native library update through DynamicLibLoader
 * and stores a sign flag; a successful load sets isLoadSo and then fetches channels. The channel
 * response saves the app name and a quick-pay flag, then starts PaySdkActivity with the raw JSON
 * so ChannelFragment can build its list. Every failure reports payFailed to the global result
 * listener when one is set.
 */
package com.dorrevik.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.dorrevik.ConstantsListener;
import com.dorrevik.Dorrevik;
import com.dorrevik.InitListener;
import com.dorrevik.activity.PaySdkActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dorrevik.data.SdkUrls;
import com.dorrevik.data.request.RequestManager;
import com.dorrevik.data.to.InitResultTo;
import com.dorrevik.data.to.PayChannelResultTo;
import com.dorrevik.data.to.PayChannelTo;
import com.dorrevik.data.to.PayTo;
import com.dorrevik.util.DynamicLibLoader;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.PreferenceHelper;
import com.dorrevik.util.R;
import com.google.gson.Gson;

/**
 * 支付页面 fragment
 */
public class PaymentFragment extends BasePayFragment {

    public PaymentFragment() {
    }

    /**
     * Read from the arguments in onCreate and passed back in every payFailed call.
     */
    PayTo payTo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();

        Window window = activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Alpha 0 makes the host window fully transparent while this fragment waits on network
        // work.
        attributes.alpha = 0.0F;
        window.setAttributes(attributes);

        Bundle bundle = getArguments();
        if (bundle != null) {
            payTo = (PayTo) bundle.getSerializable("PAY_TO");
            // isLoadSo is a static flag shared across payments, so after one successful library
            // load the init request is skipped.
            if (!Dorrevik.isLoadSo) {
                requestInitGame();
            } else {
                requestPayChannels(payTo.getDcnPayCode());
            }
        }
    }


    /**
     * The success path leaves the loading indicator up, and requestPayChannels shows it again;
     * only the error path dismisses it here.
     */
    private void requestInitGame() {
        showLoading(getString(R.string.dcn_please_waiting));
        String url = SdkUrls.getInitGameUrl();
        StringRequest req = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleInitResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        SdkUrls.onSafeConnectFailed();
                        // A connected network produces a network hint; with no connection the hint
                        // stays null.
                        String hint = null;
                        dismissLoading();
                        if (NetworkUtils.isNetworkConnected(getAppContext())) {
                            hint = getString(R.string.dcn_pay_net_hint);
                        }

                        if (ConstantsListener.resultListener != null) {
                            ConstantsListener.resultListener.payFailed(payTo, hint);
                        }
                    }
                });
        RequestManager.addRequest(getAppContext(), req);
    }

    /**
     * If isLoadSo became true in the meantime, the library step is skipped and channels are
     * fetched directly.
     */
    private void handleInitResponse(String response) {
        InitResultTo resultTo = new Gson().fromJson(response, InitResultTo.class);

        if (Dorrevik.isLoadSo) {
            requestPayChannels(payTo.getDcnPayCode());
        } else {
            DynamicLibLoader libLoader = new DynamicLibLoader(getAppContext(), new InitListener() {
                @Override
                public void onInitFinish(boolean success) {
                    if (success) {
                        Dorrevik.isLoadSo = true;
                        requestPayChannels(payTo.getDcnPayCode());
                    } else {
                        dismissLoading();

                        if (ConstantsListener.resultListener != null) {
                            ConstantsListener.resultListener.payFailed(payTo, null);
                        }
                    }
                }
            });
            String url = "";
            // An ABI of exactly "x86" uses the x86 URL; every other ABI uses the general URL,
            // passed with the version and checksum.
            if (Build.CPU_ABI.equals("x86")) {
                url = resultTo.getSo_x86_url();
            } else {
                url = resultTo.getSo_url();
            }
            libLoader.updateSo(resultTo.getSov(), url, resultTo.getSo_md5());

            // Only 4113 stores true; 4112 and every other value store false. payWithChannel in
            // ChannelFragment reads this flag.
            if (resultTo.getIs_sign() == 4113) {
                PreferenceHelper.putBoolean(getActivity(), "KEY_PAY_IS_ALIPAY_SIGN", true);
            } else if (resultTo.getIs_sign() == 4112) {
                PreferenceHelper.putBoolean(getActivity(), "KEY_PAY_IS_ALIPAY_SIGN", false);
            } else {
                PreferenceHelper.putBoolean(getActivity(), "KEY_PAY_IS_ALIPAY_SIGN", false);
            }
        }
    }

    /**
     * Public so other code can start the fetch. Only msg_code 2000 with a non-empty list
     * continues. An empty list or any other code reports payFailed with a message, and every path
     * through the success callback dismisses the loading indicator.
     */
    public void requestPayChannels(String dcnPayCode) {
        showLoading(getString(R.string.dcn_please_waiting));
        String url = SdkUrls.getPayChannelsUrl(dcnPayCode);
        StringRequest req = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        PayChannelResultTo resultTo = new Gson().fromJson(response, PayChannelResultTo.class);
                        PreferenceHelper.putString(getActivity(), "KEY_PAY_APP_NAME", resultTo.getAppName());

                        if (resultTo.getMsg_code() == 2000) {
                            if (resultTo.getPaychannels().size() == 0) {
                                if (ConstantsListener.resultListener != null) {
                                    ConstantsListener.resultListener.payFailed(payTo, getString(R.string.dcn_pay_getchannel_fail));
                                }
                            } else {
                                // Reset to false first so a flag from an earlier order does not
                                // carry over. It becomes true if any channel has id "14", even
                                // though ChannelFragment later filters that id out of the visible
                                // list.
                                PreferenceHelper.putBoolean(context, "KEY_PAY_SUPPORT_ALIPAY_QUICK", false);
                                for (PayChannelTo channel : resultTo.getPaychannels()) {
                                    if (channel.getId().equals("14")) {
                                        PreferenceHelper.putBoolean(context, "KEY_PAY_SUPPORT_ALIPAY_QUICK", true);
                                    }
                                }

                                // A stored value of -1 opens the channel list; any other value
                                // opens the detail position for the last-used way. Both reuse this
                                // fragment's own arguments bundle, so PAY_TO travels along with
                                // the raw response.
                                if (PreferenceHelper.getInt(context, "pre_pay_channel") == -1) {
                                    Intent intent = new Intent();

                                    Bundle bundle = getArguments();
                                    bundle.putInt("KEY_POSITION", PaySdkActivity.POSITION_CHANNEL);
                                    bundle.putBoolean("KEY_CANCELABLE", true);
                                    bundle.putString(ChannelFragment.ARG_PAY_CHANNEL, response);
                                    intent.putExtras(bundle);
                                    intent.setClass(getActivity(), PaySdkActivity.class);
                                    startActivity(intent);
                                } else {//判断使用上次的支付方式

                                    Intent intent = new Intent();

                                    Bundle bundle = getArguments();
                                    bundle.putInt("KEY_POSITION", PaySdkActivity.POSITION_DETAIL); // 上次选择的方式
                                    bundle.putBoolean("KEY_CANCELABLE", true);
                                    bundle.putString(ChannelFragment.ARG_PAY_CHANNEL, response);
                                    intent.putExtras(bundle);
                                    intent.setClass(getActivity(), PaySdkActivity.class);
                                    startActivity(intent);
                                }
                            }
                        } else {
                            Log.e("dorrevik", "getPayChannels" + resultTo.getMsg_code());

                            if (ConstantsListener.resultListener != null) {
                                ConstantsListener.resultListener.payFailed(payTo, resultTo.getMsg_desc());
                            }
                        }
                        dismissLoading();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Same failure handling as the init request: a network hint only when
                        // connected, then payFailed.
                        SdkUrls.onSafeConnectFailed();
                        dismissLoading();
                        String hint = null;
                        if (NetworkUtils.isNetworkConnected(getAppContext())) {
                            hint = getString(R.string.dcn_pay_net_hint);
                        }
                        if (ConstantsListener.resultListener != null) {
                            ConstantsListener.resultListener.payFailed(payTo, hint);
                        }
                    }
                }
        );
        RequestManager.addRequest(context, req);
    }

}
