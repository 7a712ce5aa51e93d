/*
 * Shows the payment channel picker. onCreateView reads the order (PayTo) and a JSON channel list
 * from the fragment arguments, drops channels whose id is not in the supported set, and builds a
 * PayManager for the order. bindViews fills the amount and product labels and wires the list so a
 * tap stores selectedPosition and redraws the ChannelAdapter rows. The pay button sends the
 * selected channel, by numeric id, to a PayManager method. Back press and the exit button both
 * open the exit dialog, and activity results go straight to payManager.onPayResult.
 */
package com.dorrevik.pay;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrevik.ConstantsListener;
import com.dorrevik.Dorrevik;
import com.android.volley.toolbox.NetworkImageView;
import com.dorrevik.data.to.PayChannelResultTo;
import com.dorrevik.data.to.PayChannelTo;
import com.dorrevik.data.to.PayTo;
import com.dorrevik.dialog.AlipayDaikouDialog;
import com.dorrevik.dialog.PaymentExitDialog;
import com.dorrevik.util.ImageLoaderHelper;
import com.dorrevik.util.PackageUtils;
import com.dorrevik.util.PreferenceHelper;
import com.dorrevik.util.R;
import com.dorrevik.util.ScreenUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付页面，提供多种渠道，由用户选择
 */

public class ChannelFragment extends BasePayFragment {


    /**
     * Argument key for the raw channel-list JSON; PaymentFragment writes the server response into
     * the bundle under this key before starting PaySdkActivity.
     */
    public static final String ARG_PAY_CHANNEL = "PAY_CHANNEL";
    /**
     * Replaced with a new dialog every time showExitDialog runs.
     */
    PaymentExitDialog exitDialog;
    /**
     * Index into channels of the row the user picked, defaulting to the first row; both the pay
     * button and the adapter's selection mark read it.
     */
    int selectedPosition = 0;


    /**
     * Inflated once and kept, so a later onCreateView reuses it after detaching it from any
     * previous parent.
     */
    private View rootView;

    PayTo payTo;
    PayManager payManager;

    /**
     * Starts empty and is replaced by the parsed list; without arguments it stays empty and the
     * pay button only shows the not-supported toast.
     */
    List<PayChannelTo> channels = new ArrayList<PayChannelTo>();

    /**
     * 初始化界面数据 初始化界面控件
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dcn_payment_main, null);
        }

        // The parsed subject and price overwrite the order's name and amount, so the labels and
        // the price check in payWithChannel use the server's values rather than the caller's.
        Bundle bundle = getArguments();
        if (bundle != null) {
            payTo = (PayTo) bundle.getSerializable("PAY_TO");
            PayChannelResultTo result = new Gson().fromJson(bundle.getString(ARG_PAY_CHANNEL), PayChannelResultTo.class);

            payTo.setProductName(result.getSubject());
            payTo.setProductMoney(result.getPrice());
            channels = result.getPaychannels();

            //传入的渠道列表有可能包含不支持的支付方式，此处剔除不在以下集合中的支付方式
            removeUnsupportedChannels(channels);
        }
        // Created after parsing so it receives the updated payTo; when there are no arguments,
        // payTo is null here.
        payManager = new PayManager(this, payTo);

        // 复用的根视图可能仍挂在旧的父容器上，先将其移除
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        bindViews();
        return rootView;
    }

    /**
     * Filters the list in place, keeping ids 5, 6, 8, 10 and 12, plus 13 only when Dorrevik
     * reports SMS pay support. Matching is on the exact id string, so an id such as "14" is
     * removed. Items are collected first and removed afterwards with removeAll so the list is not
     * changed while it is being iterated.
     */
    private static void removeUnsupportedChannels(List<PayChannelTo> input) {
        Map<String, String> supportedChannels = new HashMap<String, String>();

        supportedChannels.put("5", "support");//YL 银联
        supportedChannels.put("6", "support");//ZFB  支付宝
        supportedChannels.put("8", "support");//XYK  信用卡
        supportedChannels.put("10", "support");//nfc 手机闪付
        supportedChannels.put("12", "support");//WXQT 微信钱包
        if (Dorrevik.getInstance().isSupportSmsPay()) {
            supportedChannels.put("13", "support");//SMS 短信支付
        }
        List<PayChannelTo> descToRemove = new ArrayList<PayChannelTo>();
        for (PayChannelTo channel : input) {
            if (!supportedChannels.containsKey(channel.getId())) {
                descToRemove.add(channel);
            }

        }
        input.removeAll(descToRemove);
    }

    /**
     * Consumes every back press, so back never closes the page directly and always asks for
     * confirmation.
     */
    @Override
    public final boolean onBackPressed() {
        showExitDialog();
        return true;
    }

    /**
     * Looks views up in rootView, so it must run after inflation; the click handlers read
     * channels, selectedPosition and payManager when clicked, not when bound.
     */
    private void bindViews() {
        Button btnExit = (Button) rootView.findViewById(R.id.dcn_btnExit);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExitDialog();
            }
        });

        TextView tvOrderMoney = (TextView) rootView.findViewById(R.id.dcn_tvOrderMoney);
        TextView tvProductName = (TextView) rootView.findViewById(R.id.dcn_tvProductName);
        if (payTo != null) {
            // Shows the stored amount with a currency sign, for example "6.00" becomes ￥6.00; the
            // app name is the value PaymentFragment saved under KEY_PAY_APP_NAME.
            tvOrderMoney.setText("￥" + payTo.getProductMoney());
            String appName = PreferenceHelper.getString(context, "KEY_PAY_APP_NAME");
            tvProductName.setText("购买" + payTo.getProductName() + "-" + appName);
        }

        Button btnPay = (Button) rootView.findViewById(R.id.dcn_btnPay);
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Covers a list that arrived empty or was emptied by removeUnsupportedChannels.
                if (channels.isEmpty()) {
                    Toast.makeText(getActivity(), getString(R.string.dcn_pay_channel_nonsupport), Toast.LENGTH_SHORT).show();
                    return;
                }
                PayChannelTo channelTo = channels.get(selectedPosition);
                // The id is parsed as an integer: 5 and 8 both go to payUnionPay, 6 goes through
                // payWithChannel for its extra checks, and any other id shows the unsupported
                // toast.
                switch (Integer.parseInt(channelTo.getId())) {
                    //银联
                    case 5:
                        payManager.payUnionPay(channelTo);
                        break;
                    //支付宝
                    case 6:
                        payWithChannel(channelTo);
                        break;
                    //信用卡
                    case 8:
                        payManager.payUnionPay(channelTo);
                        break;
                    //NFC
                    case 10:
                        payManager.payNfc(channelTo);
                        break;
                    //微信钱包
                    case 12:
                        payManager.payWxQt(channelTo);
                        break;
                    //短信
                    case 13:
                        payManager.paySms(channelTo);
                        break;
                    default:
                        Toast.makeText(getActivity(), getString(R.string.dcn_pay_channel_nonsupport), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });

        ListView lvPayType = (ListView) rootView.findViewById(R.id.dcn_lvPayType);
        final ChannelAdapter adapter = new ChannelAdapter();
        lvPayType.setAdapter(adapter);
        // A tap only updates the index and redraws the rows so the selection mark moves; payment
        // starts only from the pay button.
        lvPayType.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position,
                                    long id) {
                selectedPosition = position;
                adapter.notifyDataSetChanged();

            }
        });
    }


    /**
     * Maps a channel id to the bundled drawable used as a fallback icon; any unknown id returns 0.
     * channelId must be non-null because equals is called on it.
     */
    public static int getPayTypeIcon(String channelId) {//支付图标的选取

        int iconId = 0;
        if (channelId.equals("13")) {
            iconId = R.drawable.dcn_pay_sms;//短信支付
        } else if (channelId.equals("6")) {

            iconId = R.drawable.dcn_pay_zfb;//支付宝
        } else if (channelId.equals("先玩后付")) {

            iconId = R.drawable.dcn_pay_xwhf;//先玩后付
        } else if (channelId.equals("5")) {//银联卡

            iconId = R.drawable.dcn_pay_yhk;
        } else if (channelId.equals("8")) {//信用卡

            iconId = R.drawable.dcn_pay_xyk;
        } else if (channelId.equals("12")) {//微信支付

            iconId = R.drawable.dcn_pay_wx;
        }  else if (channelId.equals("10")) {//闪付

            iconId = R.drawable.dcn_pay_nfc;//手机闪付
        }

        return iconId;
    }

    /**
     * Every result is forwarded with its request code and data; resultCode is not passed on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        payManager.onPayResult(requestCode, data);
    }

    /**
     * Choice 1 reports payFailed for the current order to the global listener, when one is set,
     * and dismisses the loading indicator; any other choice only closes the dialog. The width
     * comes from a dimension resource set before showing.
     */
    final void showExitDialog() {
        exitDialog = new PaymentExitDialog(getActivity(), R.style.dcn_dialog_activity);
        exitDialog.setClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int which) {
                dialog.dismiss();
                if (which == 1) {
                    if (ConstantsListener.resultListener != null) {
                        ConstantsListener.resultListener.payFailed(payTo, null);

                    }
                    dismissLoading();
                }
            }
        });

        WindowManager.LayoutParams attributes = exitDialog.getWindow().getAttributes();
        ScreenUtils.initMetrics(context);
        attributes.width = (int) getResources().getDimension(R.dimen.dcn_sdk_width_little);
        exitDialog.getWindow().setAttributes(attributes);
        showDialog(exitDialog, PaymentExitDialog.class.getName());
    }

    /**
     * Picks how to pay for id 6 using saved flags. Without the quick-pay flag, or without the
     * package named below installed, it uses payAlipay. Otherwise a price above 100 uses
     * payAlipay, and a price of 100 or less with the sign flag set uses payAlipayAgreement. In the
     * remaining case the hint preference picks between payAlipay and a dialog. For example, price
     * 50 with no sign flag and the hint preference unset shows the dialog.
     */
    private void payWithChannel(final PayChannelTo channel) {
        boolean isSupportAlipayQuickPay = PreferenceHelper.getBoolean(context, "KEY_PAY_SUPPORT_ALIPAY_QUICK");
        boolean isAlipaySign = PreferenceHelper.getBoolean(context, "KEY_PAY_IS_ALIPAY_SIGN");

        if (!isSupportAlipayQuickPay) {
            payManager.payAlipay(channel);
        } else {
            if (!PackageUtils.isPackageInstalled(context, "com.eg.android.AlipayGphone")) {
                payManager.payAlipay(channel);
            } else {
                // The amount must parse as a number; it was set from the channel result's price in
                // onCreateView.
                double price = Double.parseDouble(payTo.getProductMoney());
                if (price > 100) {
                    payManager.payAlipay(channel);
                } else if (isAlipaySign && price <= 100) {
                    payManager.payAlipayAgreement(channel);
                } else {
                    // Defaults to true, so the dialog keeps appearing until this preference is
                    // stored as false.
                    boolean showPayHint = PreferenceHelper.getBooleanWithDefault(getActivity(), "pre_pay_alipaydaikou_hint", true);
                    if (!showPayHint) {
                        payManager.payAlipay(channel);
                    } else {
                        final AlipayDaikouDialog customDialog = new AlipayDaikouDialog(getActivity(), R.style.dcn_dialog_activity);
                        customDialog.setClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Choice 1 pays normally, 2 starts payAlipaySign, and anything
                                // else only closes the dialog.
                                switch (which) {
                                    case 1://普通
                                        payManager.payAlipay(channel);
                                        break;
                                    case 2://签约
                                        payManager.payAlipaySign(channel);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        WindowManager.LayoutParams attributes = customDialog.getWindow().getAttributes();
                        ScreenUtils.initMetrics(context);
                        attributes.width = (int) getResources().getDimension(R.dimen.dcn_sdk_width_little);
                        customDialog.getWindow().setAttributes(attributes);
                        showDialog(customDialog, AlipayDaikouDialog.class.getName());
                    }
                }
            }
        }
    }

    /**
     * Adapter over the shared channels list; getItem and getItemId carry no data, and each row is
     * built from channels and selectedPosition alone.
     */
    final class ChannelAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return channels.size();

        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // With no channels it returns convertView unchanged, which can be null.
            if (channels.size() == 0) {
                return convertView;
            }
            PayChannelTo channel = channels.get(position);
            // Rows may be recycled, so the selection mark and recommend badge are set explicitly
            // in both branches.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.dcn_paytype_item, parent, false);
            }
            NetworkImageView ivIcon = (NetworkImageView) convertView.findViewById(R.id.dcn_ivIcon);
            TextView tvName = (TextView) convertView.findViewById(R.id.dcn_tvName);
            TextView tvRecommend = (TextView) convertView.findViewById(R.id.dcn_tvRecommend);
            TextView tvRemark = (TextView) convertView.findViewById(R.id.dcn_tvRemark);
            ImageView imgSel = (ImageView) convertView.findViewById(R.id.dcn_imgSelect);
            if (position == selectedPosition) {
                imgSel.setVisibility(View.VISIBLE);
            } else {
                imgSel.setVisibility(View.INVISIBLE);
            }
            // Loads the channel's image path, using the bundled icon from getPayTypeIcon as the
            // fallback.
            ImageLoaderHelper.displayImage(context, ivIcon, channel.getImagePath(), getPayTypeIcon(channel.getId()));
            tvName.setText(channel.getName());
            if (channel.getIsRecommend() > 0) {
                tvRecommend.setVisibility(View.VISIBLE);
            } else {
                tvRecommend.setVisibility(View.GONE);
            }
            if (channel.getSlogan() != null) {
                int color = Color.parseColor("#bbbbbb");
                tvRemark.setTextColor(color);
                tvRemark.setText(channel.getSlogan());
            }
            // A non-empty remark overwrites the slogan in the same view and switches its colour to
            // green.
            if (channel.getRemark() != null && !channel.getRemark().equals("")) {
                int color = Color.parseColor("#259b24");
                tvRemark.setTextColor(color);
                tvRemark.setText(channel.getRemark());
            }
            return convertView;
        }
    } // end ChannelAdapter
}
