/*
 * Static helpers shared across the code: screen metrics and scale factors cached by init, unit
 * conversions, the stored user session, toasts and the token-expiry dialog, image loading into
 * views, URL query parsing, and resource lookup by name. Every persisted value goes through one
 * preferences file named PREFS_NAME, so a key must be read back with the type it was written with.
 * Methods that use DENSITY or the scale factors depend on init having run, which the lazy getters
 * trigger on first use.
 */
package com.dorrevik.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorrevik.android.base.image.ImageContainer;
import com.dorrevik.android.base.image.ImageListener;
import com.dorrevik.android.base.image.ImageLoader;
import com.dorrevik.net.NetManager;
import com.dorrevik.to.UserTO;
import com.dorrevik.login.LoginView;
import com.dorrevik.member.ui.TokenErrorDialog;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Properties;
import java.util.Set;

public class Util
{
    /**
     * Shorter screen side in pixels after init; -1 means init has not run, which the lazy getters
     * detect with a > 0 test.
     */
    public static int SCREEN_WIDTH = -1;

    public static int SCREEN_HEIGHT = -1;

    /**
     * Screen width relative to a 480-pixel-wide layout, set by init together with the other
     * metrics.
     */
    private static float SCALE_X = -1;

    /**
     * Screen height relative to an 800-pixel-tall layout.
     */
    private static float SCALE_Y = -1;

    /**
     * Display density from the last init; until init runs it stays -1, and dip2px(int),
     * px2dip(int) and getTextSize use it as is.
     */
    private static float DENSITY = -1;

    /**
     * Decoded once and reused, and decoded again if a caller recycles it.
     */
    private static Bitmap DEFAULT_USER_ICON;
    
    private static Bitmap DEFAULT_GAME_ICON;
    
    /**
     * Time of the last no-network toast, used by checkNet to show it at most once per 3 seconds.
     */
    private static long lastShowTime;
    
    /**
     * Time of the last click accepted by isFastDoubleClick; one value shared by every caller.
     */
    private static long lastClickTime;
    
    /**
     * Runs init on the first call; init also fills the screen sizes and DENSITY, so later calls
     * are plain field reads.
     */
    public static float getSCALE_X(Context context)
    {
        if (SCALE_X > 0) {
            return SCALE_X;
        }
        init(context);
        return SCALE_X;
    }
    
    public static float getSCALE_Y(Context context)
    {
        if (SCALE_Y > 0) {
            return SCALE_Y;
        }
        init(context);
        return SCALE_Y;
    }

    /**
     * Stores sizes in portrait order whatever the current rotation: a 1920x1080 landscape display
     * gives width 1080, height 1920, SCALE_X 1080/480 = 2.25 and SCALE_Y 1920/800 = 2.4. Calling
     * it again refreshes all five values.
     */
    public static void init(Context context)
    {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        SCREEN_WIDTH = displayMetrics.widthPixels;
        SCREEN_HEIGHT = displayMetrics.heightPixels;
        if (SCREEN_WIDTH>SCREEN_HEIGHT)
        {
        	int temp = SCREEN_WIDTH;
        	SCREEN_WIDTH = SCREEN_HEIGHT;
        	SCREEN_HEIGHT = temp;
        }
        DENSITY = displayMetrics.density;
        SCALE_X = SCREEN_WIDTH / 480f;
        SCALE_Y = SCREEN_HEIGHT / 800f;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10 dip at density 2.75 gives 27.5
     * + 0.5 = 28.
     */
    public static int dip2px(int dipValue) {
        return (int) (dipValue * DENSITY + 0.5f);
    }

    /**
     * Inverse of dip2px with the same rounding; both use the cached DENSITY, not the current
     * display.
     */
    public static int px2dip(int pxValue) {
        return (int) (pxValue / DENSITY + 0.5f);
    }

    /**
     * Scales a length laid out for the 480-pixel width: 460 on a 720-pixel-wide screen becomes 460
     * * 1.5 = 690.
     */
    public static int getInt(Context context, int iint) {
        return getIntForScalX(context, iint);
    }

    private static int getIntForScalX(Context context, int i) {
        return (int) (i * getSCALE_X(context));
    }

    public static int getScreenWidth(Context context) {
        if (SCREEN_WIDTH > 0) {
            return SCREEN_WIDTH;
        }
        init(context);
        return SCREEN_WIDTH;
    }

    public static int getScreenHeight(Context context) {
        if (SCREEN_HEIGHT > 0) {
            return SCREEN_HEIGHT;
        }
        init(context);
        return SCREEN_HEIGHT;
    }

    /**
     * 当前是否为竖屏
     * 
     * @param context
     * @return true为竖屏，false为横屏
     */
    public static boolean isProt(Context context) {
        // Any orientation other than landscape, including undefined, counts as portrait.
        int ori = context.getResources().getConfiguration().orientation;
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        }
        return true;
    }

    public static int getTextSize(Context context, int i) {

        // Scales by width, then divides by density: 20 with SCALE_X 2.25 and density 3 gives 45 /
        // 3 = 15.
        return (int) ((i * getSCALE_X(context)) / DENSITY);
    }

    public static int getColor(Context context, int id)
    {
        return context.getResources().getColor(id);
    }

    public static int getColor(Context context, String colorName) {
        // An unknown name resolves to id 0, which getColor rejects with
        // Resources.NotFoundException.
        return getColor(context, getColorId(context, colorName));
    }
    
    /**
     * 把用户的信息存到配置中
     * 
     * @param context
     * @param userTO
     */
    public static void saveUser(Context context, UserTO userTO) {
        // The id is stored as its decimal string and the mobile flag as a boolean, matching how
        // getUserTO reads them back.
        sharedPreferencesSave("dj_mid", userTO.mid + "", context);
        sharedPreferencesSave("dj_username", userTO.userName, context);
        sharedPreferencesSave("dj_nickName", userTO.nickName, context);
        sharedPreferencesSave("dj_token", userTO.token, context);
        sharedPreferencesSave("dj_channel_url", userTO.channelUrl, context);
        sharedPreferencesSave("dj_forum_url", userTO.forumUrl, context);
        sharedPreferencesSave(context, "dj_isBindMobile", userTO.bindMobile);
    }


    /**
     * 把保存到配置信息中的用户信息读取到UserTO中
     * 
     * @param context
     */
    public static UserTO getUserTO(Context context) {
        UserTO userTO = new UserTO();
        // A missing mid falls back to "0"; a stored value that is not a decimal number makes
        // parseLong throw NumberFormatException. Missing string fields come back as empty strings,
        // not null.
        userTO.mid = Long.parseLong(getFromSharedPreferences("dj_mid", context, "0"));
        userTO.userName = getFromSharedPreferences("dj_username", context);
        userTO.nickName = getFromSharedPreferences("dj_nickName", context);
        userTO.token = getFromSharedPreferences("dj_token", context);
        userTO.channelUrl = getFromSharedPreferences("dj_channel_url", context);
        userTO.forumUrl = getFromSharedPreferences("dj_forum_url", context);
        userTO.bindMobile = getFromSharedPreferences(context,"dj_isBindMobile",false);
        return userTO;
    }

    /**
     * 清楚用户数据
     * 
     * @param context
     */
    public static void cleanUserTO(Context context) {
        // Putting null removes each key, so getUserTO then returns mid 0 and empty strings; the
        // channel url, forum url and mobile flag stay stored.
        sharedPreferencesSave("dj_mid", null, context);
        sharedPreferencesSave("dj_username", null, context);
        sharedPreferencesSave("dj_nickName", null, context);
        sharedPreferencesSave("dj_token", null, context);
    }

    /**
     * token是否存在且已登录
     * 
     * @param context
     */
    public static boolean isLogined(Context context) {
        UserTO userTO = getUserTO(context);
        // Needs both a non-empty stored token and LoginView.loggedIn; a stored token alone returns
        // false.
        if (userTO != null && !TextUtils.isEmpty(userTO.token)) {
            return LoginView.loggedIn;
        }
        return false;
    }
    
    public static boolean checkNet(Context context)
    {
        if(hasConnectedNetwork(context)){
            return true;
        }
        // Throttles only the toast; without a network the method returns false on every call.
        if(System.currentTimeMillis() - lastShowTime > 3000){
            String txt = "无网络连接...";
            Util.showToast(context, txt);
            lastShowTime = System.currentTimeMillis();
        }
        return false;
    }
    
    public static boolean hasConnectedNetwork(Context context){
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // Any active network counts; its connected state is not checked.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) {
            return true;
        }
        return false;
    }

    public static void showToast(Context context, String msg)
    {
    	// A token-error message, or a token dialog already on screen, replaces the toast.
    	if (!showTokenError(context, msg))
    	{
    		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    	}
    }
    
    /**
     * 显示token过期的对话框
     */
    public static boolean showTokenError(Context context, String msg)
    {
    	String tokenErrorString = context.getString(R.string.dcn_token_error);
    	Dialog dialog = TokenErrorDialog.getCurrent();
    	// While a token dialog is showing, every message counts as handled, so showToast shows
    	// nothing.
    	if (null != dialog && dialog.isShowing())
        {
            return true;
        }
    	// Only an exact match with the dcn_token_error string opens the dialog.
    	if (tokenErrorString.equals(msg))
    	{
    		TokenErrorDialog tokenErrorDialog = new TokenErrorDialog(context, R.style.dcn_dialog_login);
    		WindowManager.LayoutParams params = tokenErrorDialog.getWindow().getAttributes();
    		// 460 on the 480-pixel layout, scaled to the screen by getInt.
    		params.width = getInt(context, 460);
            tokenErrorDialog.getWindow().setAttributes(params);
            tokenErrorDialog.show();
            return true;
    	}
    	return false;
    }

    /**
     * <p>长toast</p>
     * @param context
     * @param msg
     */
    public static void showToastLong(Context context,String msg){
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static Bitmap getUserDefaultIcon(Context context){
        // Decodes again if a caller recycled the shared bitmap; holders of the old instance keep
        // their own reference.
        if(DEFAULT_USER_ICON == null||DEFAULT_USER_ICON.isRecycled()){
            DEFAULT_USER_ICON = BitmapFactory.decodeResource(context.getResources(), R.drawable.dcn_icon_user);
        }
        return DEFAULT_USER_ICON;
    }
    
    public static Bitmap getGameDefaultIcon(Context context){
        if(DEFAULT_GAME_ICON == null||DEFAULT_GAME_ICON.isRecycled()){
            DEFAULT_GAME_ICON = BitmapFactory.decodeResource(context.getResources(), R.drawable.dcn_icon_default);
        }
        return DEFAULT_GAME_ICON;
    }
    
    /**
     * <p>按地址加载图片到ImageView</p>
     * @param context
     * @param imageView
     * @param iconUrl
     * @param defaultBitmap
     */
    public static void loadBitmap(Context context,final ImageView imageView,final String iconUrl, Bitmap defaultBitmap){
        // An empty url leaves the view, its image and its tag untouched.
        if(TextUtils.isEmpty(iconUrl)){
            return;
        }
        ImageLoader imageLoader = NetManager.getInstance(context).getImageLoader();
        // The tag holds the container from this view's previous call, which is cancelled before
        // the new request starts.
        ImageContainer imageContainer = (ImageContainer)imageView.getTag();
        if(imageContainer  != null && imageContainer.getRequestUrl() != null){
            imageContainer.cancelRequest();
        }
        final String cacheKey = iconUrl;
        imageContainer = imageLoader.get(iconUrl, defaultBitmap, new ImageListener(imageLoader, iconUrl, cacheKey, null) {
            
            @Override
            public void onResponse(ImageContainer response, boolean isImmediate) {
            	// Responses without a bitmap are ignored, leaving whatever image the view already
            	// shows.
            	if ( response == null || response.getBitmap() == null ) {
            		return;
            	}
            	Bitmap rsp = response.getBitmap();
            	imageView.setImageBitmap(rsp);
            }
        });
        
        // A bitmap already present in the returned container is shown at once instead of waiting
        // for the listener.
        Bitmap rsp = imageContainer.getBitmap();
        if(rsp != null)
        {
        	imageView.setImageBitmap(rsp);
        }
        // Kept on the view so the next call for it can cancel this request.
        imageView.setTag(imageContainer);
    }
    
    /**
     * 获取渠道信息，获取不到则显示默认渠道(dj)
     * @param context
     * @return
     */
    public static String getPackageChannel(Context context) {
        // Falls back to "dj" when reading the raw module file throws or it has no channel entry.
        try (InputStream in = context.getResources().openRawResource(R.raw.module)) {
             Properties props = new Properties();
             props.load(in);
             String channel = props.getProperty("channel", "dj");
             return channel;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "dj";
    }


    /**
     * 返回字符串的MD5值，null时返回空串
     */
    public static String md5(String s) {
        if(s==null){
            return "";
        }
        return Md5Hasher.digest(s);
    }
    
    /**
     * 判断是否为以1开头的手机号
     * @param strPhone
     * @return
     */
    public static boolean isPhone(String strPhone){
        if (!TextUtils.isEmpty(strPhone)) {
            // Matches one or more leading 1s, at least one digit, then nine digits, so 11 digits
            // at least; "13812345678" fits as 1, 3 and 812345678. matches requires the whole
            // string to fit.
            String phoneRegex = "1+[0-9]+[0-9]{9}";   
            return strPhone.matches(phoneRegex);  
        } else {
            return false;
        }
    }

    public static Bundle decodeUrl(String s) {
        Bundle params = new Bundle();
        if (s != null) {
            // Pairs split on & and then =; only parts with exactly two pieces are kept, so
            // "a=1&flag&b=x=y&c=" yields just a, since split drops the empty value of "c=". A
            // later duplicate key overwrites an earlier one, and null input gives an empty bundle.
            String array[] = s.split("&");
            for (String parameter : array) {
                String v[] = parameter.split("=");
                if(v.length == 2){
                    params.putString(URLDecoder.decode(v[0]), URLDecoder.decode(v[1]));
                }
            }
        }
        return params;
    }

    
    public static Bundle parseUrl(String url) {
        url = url.replace("djconnect", "http");
        try {
            URL u = new URL(url);
            Bundle b = decodeUrl(u.getQuery());
            b.putAll(decodeUrl(u.getRef()));
            return b;

        } catch (MalformedURLException e) {
            return new Bundle();
        }
    }
    
	public static void alert(final Context context, final String message) {
		// The dialog is built in a handler bound to the main looper, so alert may be called from
		// any thread.
		Handler showToast = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				AlertDialog.Builder alert = new AlertDialog.Builder(context);
				alert.setTitle(R.string.dcn_login_fail).setMessage(message)
						.setCancelable(true)
						.create().show();
			}
		};
		showToast.sendEmptyMessage(1);
	}

    /**
     * 保存数据到本地
     * 
     * @param bundle
     * @param context
     */
    public static void sharedPreferencesSave(Bundle bundle, Context context) {
        // Every key is written through getString; a value that is not a String reads as null, and
        // putString with null removes that key. commit writes synchronously on the calling thread.
        SharedPreferences preferences = context.getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            edit.putString(key, bundle.getString(key));
        }
        edit.commit();
    }
    
    /**
     * All save overloads write to the same PREFS_NAME file; a null string removes the key.
     */
    public static void sharedPreferencesSave(String key,String value,Context context){
        SharedPreferences preferences = context.getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(key, value);
        edit.commit();
    }
    
    public static void sharedPreferencesSave(String key,long value,Context context){
        SharedPreferences preferences = context.getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putLong(key, value);
        edit.commit();
    }
    /**
     * Takes the context first, then key and value, unlike the other overloads.
     */
    public static void sharedPreferencesSave(Context context,String key,boolean value)
    {
        SharedPreferences preferences = context.getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }
    
    public static void sharedPreferencesSave(String key,int value,Context context){
        SharedPreferences preferences = context.getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(key, value);
        edit.commit();
    }
    
    
    /**
     * Reading a key stored with another type, such as the mid string written by saveUser, throws
     * ClassCastException.
     */
    public static int getFromSharedPreferences(String name,Context context,int def) {
        SharedPreferences preferences = context.getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
        if (preferences == null) {
            return def;
        }
        return preferences.getInt(name,def);
    }

    
    public static long getFromSharedPreferences(String name,Context context,long def){
        SharedPreferences preferences = context.getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
        if(preferences == null){
            return def;
        }
        Long value = preferences.getLong(name, def);
        if (value == null) {
            value = 0l;
        }
        return value;
    }
    
    public static String getFromSharedPreferences(String key,Context context,String def) {
        SharedPreferences preferences = context.getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
        if (preferences == null) {
            return def;
        }
        return preferences.getString(key,def);
    }

    public static boolean getFromSharedPreferences(Context context,String key,boolean def) {
        SharedPreferences preferences = context.getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
        if (preferences == null) {
            return def;
        }
        return preferences.getBoolean(key,def);
    }
    /**
     * 返回保存在本地的值
     * 
     * @param name
     * @param context
     */
    public static String getFromSharedPreferences(String name, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
        if (preferences == null) {
            return null;
        }
        // Returns an empty string, not null, for a missing key.
        return preferences.getString(name, "");
    }
    
    /**
     * 返回资源的id
     * @param context
     * @param name 资源的名字
     */
    public static int getLayoutId(Context context,String name)
    {
    	// getIdentifier returns 0 when the package has no resource of that name and type; the same
    	// holds for each lookup below.
    	return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
    
    /**
     * 返回资源的id
     * @param context
     * @param name 资源的名字
     */
    public static int getStringId(Context context,String name)
    {
    	return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
    /**
     * 返回资源的id
     * @param context
     * @param name 资源的名字
     */
    public static int getDrawableId(Context context,String name)
    {
    	return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
    /**
     * 返回资源的id
     * @param context
     * @param name 资源的名字
     */
    public static int getStyleId(Context context,String name)
    {
    	return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }
    /**
     * 返回资源的id
     * @param context
     * @param name 资源的名字
     */
    public static int getId(Context context,String name)
    {
    	return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
    /**
     * 返回资源的id
     * @param context
     * @param name 资源的名字
     */
    public static int getColorId(Context context,String name)
    {
    	return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }
    /**
     * 返回资源的id
     * @param context
     * @param name 资源的名字
     */
    public static int getRawId(Context context,String name)
    {
    	return context.getResources().getIdentifier(name, "raw", context.getPackageName());
    }


	// 是否为快速点击
	public static boolean isFastDoubleClick() {

		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;

		// A click within 500 ms of the last accepted one is fast and does not move lastClickTime,
		// so taps at 0, 300 and 700 ms give false, true, false. A zero or negative gap counts as
		// not fast.
		if (0 < timeD && timeD < 500L) {
			return true;
		}

		lastClickTime = time;
		return false;

	}

	/**
     * <p>根据手机的分辨率从 px(像素) 的单位 转成为 dp</p>
     */
    public static int px2dip(Context context, float pxValue) {
        // Reads density from the context on each call, unlike px2dip(int), so it works before
        // init.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * <p>根据手机的分辨率从 dp 的单位 转成为 px(像素)</p>
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * <p>根据手机的分辨率从 px(像素) 的单位 转成为 sp</p>
     */
    public static int px2sp(Context context, float pxValue) {
        // scaledDensity includes the user's font size setting: 33 px at 3.3 gives 10 + 0.5,
        // truncated to 10.
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * <p>根据手机的分辨率从 sp 的单位 转成为 px</p>
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    // SDK版本判断
    public static boolean isFroyoOrLater() {
        // Compares the running device's API level with the Froyo constant; the checks below do the
        // same for later releases.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO;
    }

    private static boolean isGingerbreadOrLater() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD;
    }

    private static boolean isHoneycombOrLater() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB;
    }

    private static boolean isHoneycombMr1OrLater() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1;
    }

    private static boolean isHoneycombMr2OrLater() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2;
    }

    private static boolean isIceCreamSandwichOrLater() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }
}
