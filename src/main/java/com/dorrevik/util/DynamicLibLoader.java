package com.dorrevik.util;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.dorrevik.InitListener;
import com.dorrevik.data.SdkUrls;
import com.dorrevik.db.DatabaseUtil;
import com.dorrevik.download.LibDownloader;

import java.io.File;

public final class DynamicLibLoader {

    private Context context;

    public InitListener listener;

    public static final String SO_KEY = "dcn_so";

    public DynamicLibLoader(Context context, InitListener listener) {
        super();
        this.context = context;
        this.listener = listener;
    }

    /**
     * 按版本号加载so：版本与已保存的一致时直接加载，否则下载、校验md5后保存版本号再加载
     */
    public final void updateSo(final String version, final String url, final String md5) {
        final String savedVersion = getSavedVersion(context);
        final String soPath = context.getFilesDir() + "/libdcn_dynamic.so";
        if (version == null) {
            listener.onInitFinish(false);
            return;
        }

        if (version.equals(savedVersion)) {
            loadLibrary(soPath);
        } else {
            // 下载
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Looper.prepare();
                    // 下载so到files目录，md5与服务器给出的不一致时不加载
                    boolean result = new LibDownloader().download(url, soPath, md5);
                    if (result) {
                        PreferenceHelper.putString(context, SO_KEY,
                                version);
                        loadLibrary(soPath);
                    } else {
                        if (listener != null) {
                            listener.onInitFinish(result);
                        }
                    }
                    // Handles what was posted to this thread's looper, then lets the thread end.
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                }
            }).start();
        }
    }

    /**
     * 获取已保存的本地版本，没有时为"2.0"
     */
    public static String getSavedVersion(Context context) {
        String localVersion = PreferenceHelper.getString(context, SO_KEY);
        if (TextUtils.isEmpty(localVersion)) {
            localVersion = "2.0";
        }
        return localVersion;
    }

    private void loadLibrary(String soPath) {
        DatabaseUtil.unload();
        if (!isFileValid(soPath)) {// 当SO无效时,尝试默认路径
            final File filesDir = context.getFilesDir();
            if (!filesDir.exists()) filesDir.mkdirs();
            final String parent = filesDir.getParentFile().getAbsolutePath();
            soPath = parent + "/lib/libdcn_dynamic.so";
            if (!new File(soPath).exists()) {
                soPath = "/data/app-lib/" + context.getPackageName() + "-1/libdcn_dynamic.so";
                if (!new File(soPath).exists()) {
                    soPath = "/data/app/" + context.getPackageName() + "-1/lib/arm/libdcn_dynamic.so";
                }
            }

        }
        final boolean loaderResult = DatabaseUtil.load(soPath);
        if (loaderResult) {
            SdkUrls.initialize(context);
        }
        if (listener != null) {
            listener.onInitFinish(loaderResult);
        }
    }

    private boolean loadFromPath(String soPath) {
        DatabaseUtil.unload();
        if (!isFileValid(soPath)) {// 当SO无效时,尝试默认路径
            final File filesDir = context.getFilesDir();
            if (!filesDir.exists()) filesDir.mkdirs();
            final String parent = filesDir.getParentFile().getAbsolutePath();
            soPath = parent + "/lib/libdcn_dynamic.so";
            if (!new File(soPath).exists()) {
                soPath = "/data/app-lib/" + context.getPackageName() + "-1/libdcn_dynamic.so";
                if (!new File(soPath).exists()) {
                    soPath = "/data/app/" + context.getPackageName() + "-1/lib/arm/libdcn_dynamic.so";
                }
            }

        }
        return DatabaseUtil.load(soPath);
    }

    private static boolean isFileValid(String filePath) {
        return !TextUtils.isEmpty(filePath) && new File(filePath).exists();
    }

}
