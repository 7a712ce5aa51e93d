/*
 * Builds and runs a member-center screen for the stored user inside a host BaseDialog. The
 * constructor reads the user record, inflates the layout and wires every clickable view to this
 * object, then requests account info, so the finished view is ready before the host shows it. Four
 * pages (home, forum, prefecture, more) share one layout, and only the page in currentPage is
 * visible. Tab clicks go through showPage, which loads each web page on its first visit. Clicks on
 * account and settings rows open separate dialogs, and the Handler and callback are passed to
 * them. Orientation decides which of the two recharge items is shown.
 */
package com.dorrevik.member.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorrevik.CallbackListener;
import com.dorrevik.activity.SdkActivity;
import com.dorrevik.dialog.AboutDialog;
import com.dorrevik.dialog.FeedbackDialog;
import com.dorrevik.dialog.RecommendDialog;
import com.dorrevik.db.DatabaseUtil;
import com.dorrevik.to.UserTO;
import com.dorrevik.net.ConnectUrls;
import com.dorrevik.net.UriRequest;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;
import com.dorrevik.widget.SlipSwitch;
import com.dorrevik.widget.SlipSwitchListener;
import com.dorrevik.widget.dialog.WaitingDialog;
import com.dorrevik.widget.footer.BaseDialog;
import com.dorrevik.widget.footer.FullScreenDialog;

/**
 * 会员中心交互窗口.
 */
public final class MemberCenterView implements OnClickListener, DownloadListener, SlipSwitchListener
{
    /**
     * Static, so a single value is shared by every instance and by any code that can reach this
     * class.
     */
    public static boolean restartRequired = false;

    /**
     * Loaded once in the constructor. The click branches read it to choose which dialog to open,
     * and showPage reads it for the two web page URLs.
     */
    UserTO userInfo;
    /**
     * May be null. Only the switch-account branch checks it before calling it; the other branches
     * pass it on to their dialogs as is.
     */
    CallbackListener callback;
    /**
     * Created on the first showProgressDialog call and reused afterwards.
     */
    WaitingDialog progressDialog;
    Activity activity;

    private Button switchAccountButton;
    private Button enterGameButton;
    private Button retryButton;
    private ScrollView ucenterScroll;

    ImageView userImage;
    private TextView userNameText;
    TextView accountBalanceText;
    TextView rechargeMoneySuffix;
    TextView lastSignTime;
    private LinearLayout portLeDouLayout;
    private LinearLayout landLeDouLayout;
    private RelativeLayout tradingRecordLayout;
    private RelativeLayout messageCenterLayout;
    private RelativeLayout changePasswordLayout;
    private RelativeLayout bindPhoneLayout;
    private RelativeLayout securityQuestionLayout;
    private RelativeLayout paymentPasswordLayout;

    TextView phoneBoundText;
    TextView questionSetText;
    TextView paymentSetText;

    TextView unreadMsgCount;

    private TextView homeTab;
    private TextView forumTab;
    private TextView prefectureTab;
    private TextView moreTab;
    private Button forumRefreshButton;
    private Button channelRefreshButton;

    /**
     * The one visible page. The constructor sets it to homePage, and showPage relies on it being
     * non-null because it hides this view first.
     */
    private View currentPage;
    private View homePage;
    private View forumPage;
    private View prefecturePage;
    private View morePage;

    WebView forumWebView;
    /**
     * Set before the first loadUrl, so the forum URL loads at most once per instance. Later visits
     * keep the WebView's history, and the refresh button reloads it.
     */
    private boolean forumLoaded;
    WebView prefectureWebView;
    /**
     * Same one-time load rule as forumLoaded, applied to channelUrl in the prefecture WebView.
     */
    private boolean prefectureLoaded;
    private View recommendButton;
    private View feedbackButton;
    private View aboutButton;
    private View forumBackButton;
    private View prefectureBackButton;
    private View moreBackButton;

    private View rootView;

    /**
     * Replaced together with rechargeView on each recharge click. updateLayoutForOrientation uses
     * both only while this dialog is showing.
     */
    public FullScreenDialog contentDialog;
    public RechargeView rechargeView;
    BaseDialog dialog;
    /**
     * Copied from SdkActivity.enabled at construction, so later changes to that static do not
     * affect an existing instance.
     */
    private boolean switchAccountByDialog;

    String balance;

    /**
     * Wraps a MessageHandler bound to this instance. It is handed to the account, recharge,
     * message, security and password dialogs.
     */
    Handler handler;
    private View moreEnterGameButton;

    /**
     * closeType picks the first page: 1 forum, 2 prefecture, 3 more; any other value keeps home.
     * Order matters: userInfo must exist before initMainViews writes the name text, and
     * currentPage must be set before showPage hides it.
     */
    public MemberCenterView(Activity activity, BaseDialog dialog, CallbackListener callback, int closeType)
    {
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
        // Decides at click time whether switching accounts opens a dialog or restarts the app.
        this.switchAccountByDialog = SdkActivity.enabled;
        this.userInfo = Util.getUserTO(this.activity);

        initMainViews();

        // Created before the constructor returns, so it exists before any click or child dialog
        // needs it.
        initHandler();

        // Runs once at construction: it either shows the retry state or sends the account request.
        refreshMemberInfo();

        // Key events reaching the host dialog go through ConfigCallback, which holds this view.
        dialog.setKeyInterceptor(new ConfigCallback(this));

        // Example: with closeType 2, showPage(prefecturePage) hides homePage, shows the prefecture
        // page, highlights its tab and loads channelUrl for the first time.
        currentPage = homePage;
        if (closeType == 1)
        {
            showPage(forumPage);
        }
        else if (closeType == 2)
        {
            showPage(prefecturePage);
        }
        else if (closeType == 3)
        {
            showPage(morePage);
        }
    }

    @Override
    public void onSwitchChanged(SlipSwitch slipSwitch, boolean checked)
    {

    }

    /**
     * Fills the status rows from the given record, not from the userInfo field, and does not store
     * it. The default icon is set right away and also passed to Util.loadBitmap as the fallback
     * image.
     */
    void fillUserInfo(UserTO userInfo)
    {
        lastSignTime.setText(userInfo.lastLoginTimeStr);

        userImage.setImageBitmap(Util.getUserDefaultIcon(activity));
        Util.loadBitmap(activity, userImage, userInfo.icon, Util.getUserDefaultIcon(activity));

        // 手机绑定状态
        String bound = activity.getString(R.string.dcn_bound);
        // One bound/not-bound string pair covers the phone row.
        String notBound = activity.getString(R.string.dcn_not_bound);
        // The phone row depends only on the bindMobile flag.
        if (userInfo.bindMobile)
        {
            phoneBoundText.setText(bound);
        }
        else
        {
            phoneBoundText.setText(notBound);
        }
        // 密码保护问题是否设置
        boolean hasSet = !TextUtils.isEmpty(userInfo.question);
        // The question status is derived from whether userInfo.question is non-empty. hasBeenSet and
        // notSet are reused for the payment status below.
        String hasBeenSet = activity.getString(R.string.dcn_has_been_set);
        // The same two strings label both the question row and the payment row.
        String notSet = activity.getString(R.string.dcn_not_set);
        if (hasSet)
        {
            questionSetText.setText(hasBeenSet);
        }
        else
        {
            questionSetText.setText(notSet);
        }
        // 支付密码设置状态
        if (userInfo.payPassword)
        {
            paymentSetText.setText(hasBeenSet);
        }
        else
        {
            paymentSetText.setText(notSet);
        }

        // 未读消息数
        int messageCount = DatabaseUtil.getInstance(activity).getUnreadMessages().size();
        if (messageCount > 0)
        {
            unreadMsgCount.setVisibility(View.VISIBLE);
            if (messageCount > 99)
            {
                unreadMsgCount.setText(activity.getString(R.string.dcn_max_msg_num)); //99+条
            }
            else
            {
                unreadMsgCount.setText(String.valueOf(messageCount));
            }
        }
        else
        {
            unreadMsgCount.setVisibility(View.GONE);
        }
    }

    /**
     * Finds and wires every view that later methods use without null checks, so it must run before
     * refreshMemberInfo, showPage or any click. The layout is inflated with no parent; the host
     * gets it from getRootView.
     */
    private void initMainViews()
    {
        rootView = LayoutInflater.from(activity).inflate(R.layout.dcn_member_center, null);

        switchAccountButton = (Button) rootView.findViewById(R.id.dcn_switch_account_button);
        switchAccountButton.setOnClickListener(this);

        enterGameButton = (Button) rootView.findViewById(R.id.dcn_enter_game_button);
        enterGameButton.setOnClickListener(this);

        ucenterScroll = (ScrollView) rootView.findViewById(R.id.dcn_ucenter_scroll);

        phoneBoundText = (TextView) rootView.findViewById(R.id.dcn_phone_bound);
        questionSetText = (TextView) rootView.findViewById(R.id.dcn_question_set);
        paymentSetText = (TextView) rootView.findViewById(R.id.dcn_payment_set);

        unreadMsgCount = (TextView) rootView.findViewById(R.id.dcn_unread_msg_count);

        retryButton = (Button) rootView.findViewById(R.id.dcn_ucenter_retry);
        retryButton.setOnClickListener(this);

        userImage = (ImageView) rootView.findViewById(R.id.dcn_user_image);
        userNameText = (TextView) rootView.findViewById(R.id.dcn_user_name_text);
        // Shows the name followed by the id in brackets. Example: userName "player" with mid 1024
        // gives "player(1024)". String.valueOf turns a null name into "null".
        userNameText.setText(new StringBuilder(String.valueOf(userInfo.userName)).append("(").append(Long.toString(userInfo.mid)).append(")").toString());
        accountBalanceText = (TextView) rootView.findViewById(R.id.dcn_account_balance_text);
        rechargeMoneySuffix = (TextView) rootView.findViewById(R.id.dcn_recharge_money_suffix);

        lastSignTime = (TextView) rootView.findViewById(R.id.dcn_last_sign_time);

        portLeDouLayout = (LinearLayout) rootView.findViewById(R.id.dcn_le_dou_recharge_item_port);
        portLeDouLayout.setOnClickListener(this);
        landLeDouLayout = (LinearLayout) rootView.findViewById(R.id.dcn_le_dou_recharge_item_land);
        landLeDouLayout.setOnClickListener(this);

        // Only one of the two recharge items is visible at a time. refreshMemberInfo and
        // updateLayoutForOrientation apply the same portrait/landscape rule.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            portLeDouLayout.setVisibility(View.VISIBLE);
            landLeDouLayout.setVisibility(View.GONE);
        }
        else
        {
            landLeDouLayout.setVisibility(View.VISIBLE);
            portLeDouLayout.setVisibility(View.GONE);
        }

        tradingRecordLayout = (RelativeLayout) rootView.findViewById(R.id.dcn_ucenter_trading_record);
        tradingRecordLayout.setOnClickListener(this);

        messageCenterLayout = (RelativeLayout) rootView.findViewById(R.id.dcn_ucenter_message_center);
        messageCenterLayout.setOnClickListener(this);

        changePasswordLayout = (RelativeLayout) rootView.findViewById(R.id.dcn_ucenter_change_password);
        changePasswordLayout.setOnClickListener(this);

        bindPhoneLayout = (RelativeLayout) rootView.findViewById(R.id.dcn_ucenter_binding_phone_number);
        bindPhoneLayout.setOnClickListener(this);

        securityQuestionLayout = (RelativeLayout) rootView.findViewById(R.id.dcn_ucenter_set_security_question);
        securityQuestionLayout.setOnClickListener(this);

        paymentPasswordLayout = (RelativeLayout) rootView.findViewById(R.id.dcn_ucenter_set_payment_password);
        paymentPasswordLayout.setOnClickListener(this);

        moreTab = (TextView) rootView.findViewById(R.id.dcn_ucenter_more);
        moreTab.setOnClickListener(this);
        homeTab = (TextView) rootView.findViewById(R.id.dcn_ucenter_home);
        // Home starts highlighted to match the constructor's initial currentPage of homePage.
        homeTab.setCompoundDrawablesWithIntrinsicBounds(null, activity.getResources().getDrawable(R.drawable.dcn_ucenter_navi_home_pressed),
                null, null);
        homeTab.setTextColor(activity.getResources().getColor(R.color.dcn_ucenter_navi_text_color_pressed));
        homeTab.setOnClickListener(this);
        forumTab = (TextView) rootView.findViewById(R.id.dcn_ucenter_forum);
        forumTab.setOnClickListener(this);
        forumRefreshButton = (Button) rootView.findViewById(R.id.dcn_forum_refresh_button);
        forumRefreshButton.setOnClickListener(this);
        prefectureTab = (TextView) rootView.findViewById(R.id.dcn_ucenter_prefecture);
        prefectureTab.setOnClickListener(this);
        channelRefreshButton = (Button) rootView.findViewById(R.id.dcn_channel_refresh_button);
        channelRefreshButton.setOnClickListener(this);

        homePage = rootView.findViewById(R.id.dcn_member_home);

        // Each page init looks up its buttons inside its own page view, so ids repeated across
        // pages resolve within that page.
        initForumView();
        initPrefectureView();

        initMoreView();
    }

    /**
     * Its enter-game button is found inside morePage. onClick matches it by reference, because the
     * id check alone may match only the button found from the root.
     */
    private void initMoreView()
    {
        morePage = rootView.findViewById(R.id.dcn_more);
        recommendButton = morePage.findViewById(R.id.dcn_recommend);
        recommendButton.setOnClickListener(this);
        feedbackButton = morePage.findViewById(R.id.dcn_feedback);
        feedbackButton.setOnClickListener(this);
        aboutButton = morePage.findViewById(R.id.dcn_about);
        aboutButton.setOnClickListener(this);
        moreBackButton = morePage.findViewById(R.id.dcn_back);
        moreBackButton.setOnClickListener(this);
        moreEnterGameButton = morePage.findViewById(R.id.dcn_enter_game_button);
        moreEnterGameButton.setOnClickListener(this);
    }

    /**
     * Turns on JavaScript and zoom, sets a 14 default font size and the default cache mode. Page
     * events go to ForumWebViewClient, and downloads go to onDownloadStart.
     */
    private void initForumView()
    {
        forumPage = rootView.findViewById(R.id.dcn_member_forum);
        forumBackButton = forumPage.findViewById(R.id.dcn_game_forum_back);
        forumBackButton.setOnClickListener(this);
        forumWebView = (WebView) forumPage.findViewById(R.id.dcn_forum_webview);

        WebSettings webSettings = forumWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setDefaultFontSize(14);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        forumWebView.setWebViewClient(new ForumWebViewClient(this));
        forumWebView.setDownloadListener(this);
    }

    /**
     * Same settings as the forum view, but page events go to PageWebViewClient.
     */
    private void initPrefectureView()
    {
        prefecturePage = rootView.findViewById(R.id.dcn_member_prefecture);
        prefectureBackButton = prefecturePage.findViewById(R.id.dcn_game_prefecture_back);
        prefectureBackButton.setOnClickListener(this);
        prefectureWebView = (WebView) prefecturePage.findViewById(R.id.dcn_prefecture_webview);

        WebSettings webSettings = prefectureWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setDefaultFontSize(14);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        prefectureWebView.setWebViewClient(new PageWebViewClient(this));
        prefectureWebView.setDownloadListener(this);
    }

    private void initHandler()
    {
        handler = new Handler(new MessageHandler(this));
    }

    /**
     * Does nothing if the page is already current. Otherwise it swaps visibility, gives the
     * selected tab the pressed text color and icon and the other three the selector resources, and
     * loads forum or prefecture content on the first visit only.
     */
    private void showPage(View page)
    {
        if (currentPage == page)
        {
            return;
        }

        currentPage.setVisibility(View.GONE);
        page.setVisibility(View.VISIBLE);

        // Updated before the branch below, so the branch tests the new page.
        this.currentPage = page;

        if (currentPage == homePage)
        {
            homeTab.setTextColor(activity.getResources().getColor(R.color.dcn_ucenter_navi_text_color_pressed));
            forumTab.setTextColor(activity.getResources().getColor(R.color.dcn_ucenter_navi_text_selector));
            prefectureTab.setTextColor(activity.getResources().getColor(R.color.dcn_ucenter_navi_text_selector));
            moreTab.setTextColor(activity.getResources().getColor(R.color.dcn_ucenter_navi_text_selector));
            homeTab.setCompoundDrawablesWithIntrinsicBounds(null,
                    activity.getResources().getDrawable(R.drawable.dcn_ucenter_navi_home_pressed), null, null);
            forumTab.setCompoundDrawablesWithIntrinsicBounds(null,
                    activity.getResources().getDrawable(R.drawable.dcn_ucenter_navi_forum_selector), null, null);
            prefectureTab.setCompoundDrawablesWithIntrinsicBounds(null,
                    activity.getResources().getDrawable(R.drawable.dcn_ucenter_navi_prefecture_selector), null, null);
            moreTab.setCompoundDrawablesWithIntrinsicBounds(null,
                    activity.getResources().getDrawable(R.drawable.dcn_ucenter_navi_more_selector), null, null);
        }
        else if (currentPage == forumPage)
        {
            homeTab.setTextColor(activity.getResources().getColor(R.color.dcn_ucenter_navi_text_selector));
            forumTab.setTextColor(activity.getResources().getColor(R.color.dcn_ucenter_navi_text_color_pressed));
            prefectureTab.setTextColor(activity.getResources().getColor(R.color.dcn_ucenter_navi_text_selector));
            moreTab.setTextColor(activity.getResources().getColor(R.color.dcn_ucenter_navi_text_selector));
            homeTab.setCompoundDrawablesWithIntrinsicBounds(null,
                    activity.getResources().getDrawable(R.drawable.dcn_ucenter_navi_home_selector), null, null);
            forumTab.setCompoundDrawablesWithIntrinsicBounds(null,
                    activity.getResources().getDrawable(R.drawable.dcn_ucenter_navi_forum_pressed), null, null);
            prefectureTab.setCompoundDrawablesWithIntrinsicBounds(null,
                    activity.getResources().getDrawable(R.drawable.dcn_ucenter_navi_prefecture_selector), null, null);
            moreTab.setCompoundDrawablesWithIntrinsicBounds(null,
                    activity.getResources().getDrawable(R.drawable.dcn_ucenter_navi_more_selector), null, null);
            // The flag is set before loadUrl, so leaving the tab and coming back reuses the loaded
            // page instead of loading it again.
            if (!forumLoaded)
            {
                forumLoaded = true;
                forumWebView.loadUrl(userInfo.forumUrl);
            }
        }
        else if (currentPage == prefecturePage)
        {
            homeTab.setTextColor(activity.getResources().getColor(R.color.dcn_ucenter_navi_text_selector));
            forumTab.setTextColor(activity.getResources().getColor(R.color.dcn_ucenter_navi_text_selector));
            prefectureTab.setTextColor(activity.getResources().getColor(R.color.dcn_ucenter_navi_text_color_pressed));
            moreTab.setTextColor(activity.getResources().getColor(R.color.dcn_ucenter_navi_text_selector));
            homeTab.setCompoundDrawablesWithIntrinsicBounds(null,
                    activity.getResources().getDrawable(R.drawable.dcn_ucenter_navi_home_selector), null, null);
            forumTab.setCompoundDrawablesWithIntrinsicBounds(null,
                    activity.getResources().getDrawable(R.drawable.dcn_ucenter_navi_forum_selector), null, null);
            prefectureTab.setCompoundDrawablesWithIntrinsicBounds(null,
                    activity.getResources().getDrawable(R.drawable.dcn_ucenter_navi_prefecture_pressed), null, null);
            moreTab.setCompoundDrawablesWithIntrinsicBounds(null,
                    activity.getResources().getDrawable(R.drawable.dcn_ucenter_navi_more_selector), null, null);
            if (!prefectureLoaded)
            {
                prefectureLoaded = true;
                prefectureWebView.loadUrl(userInfo.channelUrl);
            }
        }
        else if (currentPage == morePage)
        {
            homeTab.setTextColor(activity.getResources().getColor(R.color.dcn_ucenter_navi_text_selector));
            forumTab.setTextColor(activity.getResources().getColor(R.color.dcn_ucenter_navi_text_selector));
            prefectureTab.setTextColor(activity.getResources().getColor(R.color.dcn_ucenter_navi_text_selector));
            moreTab.setTextColor(activity.getResources().getColor(R.color.dcn_ucenter_navi_text_color_pressed));
            homeTab.setCompoundDrawablesWithIntrinsicBounds(null,
                    activity.getResources().getDrawable(R.drawable.dcn_ucenter_navi_home_selector), null, null);
            forumTab.setCompoundDrawablesWithIntrinsicBounds(null,
                    activity.getResources().getDrawable(R.drawable.dcn_ucenter_navi_forum_selector), null, null);
            prefectureTab.setCompoundDrawablesWithIntrinsicBounds(null,
                    activity.getResources().getDrawable(R.drawable.dcn_ucenter_navi_prefecture_selector), null, null);
            moreTab.setCompoundDrawablesWithIntrinsicBounds(null,
                    activity.getResources().getDrawable(R.drawable.dcn_ucenter_navi_more_pressed), null, null);
        }
    }

    /**
     * Returns true only when the forum or prefecture WebView had history and stepped back. On home
     * or more, or when there is no history, it returns false and the caller closes the dialog.
     */
    boolean handleBackPress()
    {
        if (currentPage == forumPage)
        {
            if (forumWebView.canGoBack())
            {
                forumWebView.goBack();
                return true;
            }
        }
        else if (currentPage == prefecturePage)
        {
            if (prefectureWebView.canGoBack())
            {
                prefectureWebView.goBack();
                return true;
            }
        }

        return false;
    }

    private void highlightTab(View page)
    {
        this.currentPage = page;

        if (currentPage == homePage)
        {
            homeTab.setTextColor(activity.getResources().getColor(R.color.dcn_ucenter_navi_text_color_pressed));
            forumTab.setTextColor(activity.getResources().getColor(R.color.dcn_ucenter_navi_text_selector));
            prefectureTab.setTextColor(activity.getResources().getColor(R.color.dcn_ucenter_navi_text_selector));
            moreTab.setTextColor(activity.getResources().getColor(R.color.dcn_ucenter_navi_text_selector));
            homeTab.setCompoundDrawablesWithIntrinsicBounds(null,
                    activity.getResources().getDrawable(R.drawable.dcn_ucenter_navi_home_pressed), null, null);
            forumTab.setCompoundDrawablesWithIntrinsicBounds(null,
                    activity.getResources().getDrawable(R.drawable.dcn_ucenter_navi_forum_selector), null, null);
            prefectureTab.setCompoundDrawablesWithIntrinsicBounds(null,
                    activity.getResources().getDrawable(R.drawable.dcn_ucenter_navi_prefecture_selector), null, null);
            moreTab.setCompoundDrawablesWithIntrinsicBounds(null,
                    activity.getResources().getDrawable(R.drawable.dcn_ucenter_navi_more_selector), null, null);
        }
        else if (currentPage == forumPage)
        {
            homeTab.setTextColor(activity.getResources().getColor(R.color.dcn_ucenter_navi_text_selector));
            forumTab.setTextColor(activity.getResources().getColor(R.color.dcn_ucenter_navi_text_color_pressed));
            prefectureTab.setTextColor(activity.getResources().getColor(R.color.dcn_ucenter_navi_text_selector));
            moreTab.setTextColor(activity.getResources().getColor(R.color.dcn_ucenter_navi_text_selector));
            homeTab.setCompoundDrawablesWithIntrinsicBounds(null,
                    activity.getResources().getDrawable(R.drawable.dcn_ucenter_navi_home_selector), null, null);
            forumTab.setCompoundDrawablesWithIntrinsicBounds(null,
                    activity.getResources().getDrawable(R.drawable.dcn_ucenter_navi_forum_pressed), null, null);
            prefectureTab.setCompoundDrawablesWithIntrinsicBounds(null,
                    activity.getResources().getDrawable(R.drawable.dcn_ucenter_navi_prefecture_selector), null, null);
            moreTab.setCompoundDrawablesWithIntrinsicBounds(null,
                    activity.getResources().getDrawable(R.drawable.dcn_ucenter_navi_more_selector), null, null);
            if (!forumLoaded)
            {
                forumLoaded = true;
                forumWebView.loadUrl(userInfo.forumUrl);
            }
        }
        else if (currentPage == prefecturePage)
        {
            homeTab.setTextColor(activity.getResources().getColor(R.color.dcn_ucenter_navi_text_selector));
            forumTab.setTextColor(activity.getResources().getColor(R.color.dcn_ucenter_navi_text_selector));
            prefectureTab.setTextColor(activity.getResources().getColor(R.color.dcn_ucenter_navi_text_color_pressed));
            moreTab.setTextColor(activity.getResources().getColor(R.color.dcn_ucenter_navi_text_selector));
            homeTab.setCompoundDrawablesWithIntrinsicBounds(null,
                    activity.getResources().getDrawable(R.drawable.dcn_ucenter_navi_home_selector), null, null);
            forumTab.setCompoundDrawablesWithIntrinsicBounds(null,
                    activity.getResources().getDrawable(R.drawable.dcn_ucenter_navi_forum_selector), null, null);
            prefectureTab.setCompoundDrawablesWithIntrinsicBounds(null,
                    activity.getResources().getDrawable(R.drawable.dcn_ucenter_navi_prefecture_pressed), null, null);
            moreTab.setCompoundDrawablesWithIntrinsicBounds(null,
                    activity.getResources().getDrawable(R.drawable.dcn_ucenter_navi_more_selector), null, null);
            if (!prefectureLoaded)
            {
                prefectureLoaded = true;
                prefectureWebView.loadUrl(userInfo.channelUrl);
            }
        }
        else if (currentPage == morePage)
        {
            homeTab.setTextColor(activity.getResources().getColor(R.color.dcn_ucenter_navi_text_selector));
            forumTab.setTextColor(activity.getResources().getColor(R.color.dcn_ucenter_navi_text_selector));
            prefectureTab.setTextColor(activity.getResources().getColor(R.color.dcn_ucenter_navi_text_selector));
            moreTab.setTextColor(activity.getResources().getColor(R.color.dcn_ucenter_navi_text_color_pressed));
            homeTab.setCompoundDrawablesWithIntrinsicBounds(null,
                    activity.getResources().getDrawable(R.drawable.dcn_ucenter_navi_home_selector), null, null);
            forumTab.setCompoundDrawablesWithIntrinsicBounds(null,
                    activity.getResources().getDrawable(R.drawable.dcn_ucenter_navi_forum_selector), null, null);
            prefectureTab.setCompoundDrawablesWithIntrinsicBounds(null,
                    activity.getResources().getDrawable(R.drawable.dcn_ucenter_navi_prefecture_selector), null, null);
            moreTab.setCompoundDrawablesWithIntrinsicBounds(null,
                    activity.getResources().getDrawable(R.drawable.dcn_ucenter_navi_more_pressed), null, null);
        }
    }

    /**
     * Fast double clicks are dropped first. Then three independent checks run: actions matched
     * mostly by id, the home/forum/prefecture tabs, and the more tab, more-page buttons, back
     * buttons and refresh buttons. Each view matches at most one branch in total.
     */
    @Override
    public void onClick(View view)
    {
        if (Util.isFastDoubleClick())
        {
            return;
        }

        int id = view.getId();
        if (id == R.id.dcn_switch_account_button)
        {
            // In dialog mode the account switch happens in SwitchAccountDialog, sized by
            // Util.getInt(activity, 460) before it is shown. Otherwise the app is restarted.
            if (switchAccountByDialog)
            {
                SwitchAccountDialog switchAccountDialog =
                        new SwitchAccountDialog(activity, R.style.dcn_dialog_login, this.handler, callback);
                WindowManager.LayoutParams wl = switchAccountDialog.getWindow().getAttributes();
                wl.width = Util.getInt(activity, 460);
                switchAccountDialog.getWindow().setAttributes(wl);
                switchAccountDialog.show();
            }
            else
            {
                if (callback != null)
                {
                    // The callback is notified before the stored user is cleared and the activity
                    // finishes.
                    callback.onSwitchAccountAndRestart();
                }
                Util.cleanUserTO(activity);
                // Saves a restart flag in shared preferences before the activity finishes.
                Util.sharedPreferencesSave(activity, "KEY_SP_RESTART_APP_TO_SWITCH_ACCOUNT", true);
                activity.finish();
            }
        }
        else if (id == R.id.dcn_enter_game_button || view == moreEnterGameButton)
        {
            // 关闭窗口进入游戏
            if (dialog != null && dialog.isShowing())
            {
                dialog.dismiss();
            }
        }
        else if (view == portLeDouLayout || view == landLeDouLayout)
        {
            // 充值乐豆
            this.contentDialog = new FullScreenDialog(activity);
            this.rechargeView = new RechargeView(activity, contentDialog, callback, userInfo, handler, "", "", "", 0f, "");
            contentDialog.setContentView(rechargeView.getView());
            contentDialog.show();
            contentDialog.setOnDismissListener(new ContentDismissCallback(this));
        }
        else if (id == R.id.dcn_ucenter_trading_record)
        {
            // 交易记录
            TradingRecordDialog tradingRecord =
                    new TradingRecordDialog(activity, R.style.dcn_full_screen_dialog, this.callback, userInfo);
            tradingRecord.show();
        }
        else if (id == R.id.dcn_ucenter_message_center)
        {
            // 消息中心
            MessageCenterDialog messageCenter = new MessageCenterDialog(activity, R.style.dcn_full_screen_dialog, handler);
            messageCenter.show();
        }
        else if (id == R.id.dcn_ucenter_change_password)
        {
            // 修改密码
            ChangePasswordDialog changePasswordDialog =
                    new ChangePasswordDialog(activity, R.style.dcn_full_screen_dialog, callback, userInfo);
            changePasswordDialog.show();
        }
        else if (id == R.id.dcn_ucenter_binding_phone_number) // 绑定手机号
        {
            // The two alternatives differ only in bindMobile, so this reduces to a non-empty
            // userInfo.question. A stored question opens SecurityQuestionDialog with flag true; an empty
            // one opens BindPhoneDialog with flag false.
            if ((!TextUtils.isEmpty(userInfo.question) && userInfo.bindMobile)
                    || (!TextUtils.isEmpty(userInfo.question) && !userInfo.bindMobile))
            {
                SecurityQuestionDialog securityQuestion =
                        new SecurityQuestionDialog(activity, R.style.dcn_full_screen_dialog, callback, userInfo, handler, true);
                securityQuestion.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
                securityQuestion.show();
            }
            else
            {
                BindPhoneDialog bindPhoneDialog =
                        new BindPhoneDialog(activity, R.style.dcn_full_screen_dialog, callback, userInfo, handler, false);
                bindPhoneDialog.show();
            }
        }
        else if (id == R.id.dcn_ucenter_set_security_question) // 密码保护问题设置
        {
            // Both alternatives require bindMobile and differ only in whether question is empty, so
            // this reduces to userInfo.bindMobile. A bound phone opens BindPhoneDialog with flag
            // true; otherwise SecurityQuestionDialog opens with flag false.
            if ((!TextUtils.isEmpty(userInfo.question) && userInfo.bindMobile)
                    || (TextUtils.isEmpty(userInfo.question) && userInfo.bindMobile))
            {
                BindPhoneDialog bindPhoneDialog =
                        new BindPhoneDialog(activity, R.style.dcn_full_screen_dialog, callback, userInfo, handler, true);
                bindPhoneDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
                bindPhoneDialog.show();
            }
            else
            {
                SecurityQuestionDialog securityQuestion =
                        new SecurityQuestionDialog(activity, R.style.dcn_full_screen_dialog, callback, userInfo, handler, false);
                securityQuestion.show();
            }
        }
        else if (id == R.id.dcn_ucenter_set_payment_password) // 支付密码设置
        {
            // The toast shows only when the phone is not bound, no question is stored and a payment
            // password is already set. Any other combination opens SetPasswordDialog.
            if (userInfo.bindMobile || !TextUtils.isEmpty(userInfo.question) || !userInfo.payPassword)
            {
                SetPasswordDialog paymentPassword =
                        new SetPasswordDialog(activity, R.style.dcn_full_screen_dialog, callback, userInfo, handler);
                paymentPassword.show();
            }
            else
            {
                Util.showToast(activity, activity.getString(R.string.dcn_need_set_question_or_bind_pnone));
            }
        }
        else if (id == R.id.dcn_ucenter_retry)
        {
            // Re-checks the network and the token; the account request is sent only if both pass.
            refreshMemberInfo();
        }

        // Tab clicks go through showPage, so clicking the tab that is already selected does
        // nothing.
        if (view == homeTab)
        {
            showPage(homePage);
        }
        else if (view == forumTab)
        {
            showPage(forumPage);
        }
        else if (view == prefectureTab)
        {
            showPage(prefecturePage);
        }

        // A separate chain from the tabs above; the more tab and the more-page buttons are all
        // handled here.
        if (view == moreTab)
        {
            showPage(morePage);
        }
        else if (view == recommendButton)
        {
            Dialog d =
                    new RecommendDialog(activity, R.style.dcn_full_screen_dialog, callback, userInfo);
            d.show();
        }
        else if (view == feedbackButton)
        {
            Dialog d = new FeedbackDialog(activity, R.style.dcn_full_screen_dialog, callback, userInfo);
            d.show();
        }
        else if (view == aboutButton)
        {
            Dialog d =
                    new AboutDialog(activity, R.style.dcn_full_screen_dialog);
            d.show();
        }
        else if (view == forumBackButton || view == prefectureBackButton || view == moreBackButton)
        {
            if (!handleBackPress())
            {
                dialog.dismiss();
            }
        }
        else if (view == forumRefreshButton)
        {
            // Reloads the forum WebView's current page; the refresh button does not reset
            // forumLoaded.
            forumWebView.reload();
        }
        else if (view == channelRefreshButton)
        {
            prefectureWebView.reload();
        }
    }

    /**
     * With no network, or with an empty token (which also shows a toast), it shows only the retry
     * button and hides the recharge items and scroll content. Otherwise it restores that content
     * using the orientation rule and requests account info for mid and token.
     */
    private void refreshMemberInfo()
    {
        // 判断网络是否可用
        if (!Util.checkNet(activity))
        {
            retryButton.setVisibility(View.VISIBLE);
            portLeDouLayout.setVisibility(View.GONE);
            landLeDouLayout.setVisibility(View.GONE);
            ucenterScroll.setVisibility(View.GONE);
            return;
        }
        // 判断是否登录, token不存在
        else if (TextUtils.isEmpty(userInfo.token))
        {
            Util.showToast(activity, "尚未登录...");
            retryButton.setVisibility(View.VISIBLE);
            portLeDouLayout.setVisibility(View.GONE);
            landLeDouLayout.setVisibility(View.GONE);
            ucenterScroll.setVisibility(View.GONE);
            return;
        }

        retryButton.setVisibility(View.GONE);
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            portLeDouLayout.setVisibility(View.VISIBLE);
            landLeDouLayout.setVisibility(View.GONE);
        }
        else
        {
            landLeDouLayout.setVisibility(View.VISIBLE);
            portLeDouLayout.setVisibility(View.GONE);
        }
        ucenterScroll.setVisibility(View.VISIBLE);

        // 网络请求, 更新用户信息UI
        Uri uri = ConnectUrls.accountInfoUrl(userInfo.mid, userInfo.token);
        // The response goes to MemberCenterCallback, which holds this instance.
        new UriRequest(uri, new MemberCenterCallback(this)).submit();
    }

    /**
     * Does nothing when offline. Otherwise the balance is requested asynchronously and
     * MemberBalanceCallback receives the response.
     */
    public void refreshAccountBalance()
    {
        if (!Util.checkNet(activity))
        {
            return;
        }

        // Uses the same mid and token as the account-info request, but a different endpoint.
        Uri accountBalanceUri = ConnectUrls.payAccountInfoUrl(userInfo.mid, userInfo.token);
        new UriRequest(accountBalanceUri, new MemberBalanceCallback(this)).submit();
    }

    /**
     * The dialog is created once. Each call updates the message and shows it only if hidden, so
     * repeated calls just change the text.
     */
    void showProgressDialog(String message)
    {
        if (progressDialog == null)
        {
            progressDialog = new WaitingDialog(activity);
        }

        progressDialog.setMessage(message);

        if (!progressDialog.isShowing())
        {
            progressDialog.show();
        }
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    public void dismissProgressDialog()
    {
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }

    /**
     * Only the URL is used. It is handed to ACTION_VIEW so another app can handle the download.
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
    {
        // 交给系统打开下载链接
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try
        {
            this.activity.startActivity(intent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns early while the retry button is visible, so the error state keeps both recharge
     * items hidden. Otherwise it picks the recharge item for the new orientation and, if the
     * recharge dialog is open, reloads its view and resizes it.
     */
    public void updateLayoutForOrientation(Configuration newConfig)
    {
        if (retryButton.getVisibility() == View.VISIBLE)
        {
            return;
        }

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            portLeDouLayout.setVisibility(View.VISIBLE);
            landLeDouLayout.setVisibility(View.GONE);
        }
        else
        {
            landLeDouLayout.setVisibility(View.VISIBLE);
            portLeDouLayout.setVisibility(View.GONE);
        }
        if (contentDialog != null && contentDialog.isShowing())
        {
            this.rechargeView.reloadOnRotate(newConfig);
            this.contentDialog.resize();
        }
    }

    /**
     * The inflated layout, for the host dialog to use as its content.
     */
    public View getRootView()
    {
        return this.rootView;
    }
}
