/*
 * Static helpers shared across screens: login state read through SharedPreferencesUtil, app
 * version lookups, small view and system-service tasks, image and article URLs built from
 * MyConstants.BASE_SERVER_IP, and relative date text. The login getters never return null. A
 * missing token reads as "", and missing or unreadable user JSON yields an empty UserinfoBean, so
 * callers can chain calls without checks.
 */
package com.velrilia.cyvalio.bdutil;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velrilia.cyvalio.MyApplication;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.activity.WebViewActivity_2;
import com.velrilia.cyvalio.bean.LoginBean;
import com.velrilia.cyvalio.constant.MyConstants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * <p>描述：通用工具类</p>
 * The login is kept in SharedPreferences as the login screens store it: "token_key" (String)
 * and "account_info" (UserinfoBean as JSON). Logging out removes both.
 */
public class MyUtil {

    private static final String KEY_TOKEN = "token_key";
    private static final String KEY_ACCOUNT_INFO = "account_info";

    /**
     * 文章详情页，后面接文章 id（与 app 服务器同一台）
     */
    private static final String ARTICLE_URL = MyConstants.BASE_SERVER_IP + "web/article.html?id=";

    /**
     * Cached by getVersionName for the life of the process; it stays null until one lookup
     * succeeds.
     */
    private static String mVersionName;

    // ==========================登录信息==========================

    /**
     * 是否已登录：本地存有 token
     */
    public static boolean isLogin(Context context) {
        // Only the token decides login state; account_info is not checked.
        return !TextUtils.isEmpty(SharedPreferencesUtil.getInstance(context).getInfo(KEY_TOKEN));
    }

    /**
     * 登录 token，未登录时为 ""
     */
    public static String getToken_key() {
        return SharedPreferencesUtil.getInstance(MyApplication.getInstance()).getInfo(KEY_TOKEN);
    }

    /**
     * 本地保存的用户信息；未登录时返回空的 bean（不返回 null）
     */
    public static LoginBean.UserinfoBean getUserInfo(Context context) {
        String json = SharedPreferencesUtil.getInstance(context).getInfo(KEY_ACCOUNT_INFO);
        LoginBean.UserinfoBean bean = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                // Malformed JSON is caught here and treated like a missing value, so the empty
                // bean is returned.
                bean = new Gson().fromJson(json, LoginBean.UserinfoBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bean == null ? new LoginBean.UserinfoBean() : bean;
    }

    /**
     * 当前用户 id，未登录时为 ""（不返回 null）
     */
    public static String getMyUid(Context context) {
        String id = getUserInfo(context).getId();
        return id == null ? "" : id;
    }

    public static String getMyUid() {
        return getMyUid(MyApplication.getInstance());
    }

    public static String getUserId(Context context) {
        return getMyUid(context);
    }

    // ==========================版本==========================

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 版本名，读取一次后缓存（请求头每次都会用到）
     */
    public static String getVersionName(Context context) {
        if (mVersionName == null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                mVersionName = info.versionName == null ? "" : info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // A failed lookup returns "" without caching, so the next call tries again.
                return "";
            }
        }
        return mVersionName;
    }

    /**
     * 比较版本号
     *
     * @return 1 服务器版本较新，0 相同，-1 本地较新
     */
    public static int compareVersion(int serverVersion, int localVersion) {
        // Uses Integer.compare rather than subtraction, so extreme values cannot overflow. Server
        // 12 and local 10 give a positive result.
        return Integer.compare(serverVersion, localVersion);
    }

    // ==========================界面==========================

    /**
     * 状态栏高度（px）
     */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        // Looks the height up in the system framework resources, so no Context is needed. It is 0
        // when the resource is not found.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getMyString(Context context, int id) {
        return context.getString(id);
    }

    @SuppressWarnings("deprecation")
    public static void setHtmlText(TextView textView, String html) {
        textView.setText(html == null ? "" : Html.fromHtml(html));
    }

    /**
     * 显示/去除 空数据展示页面（同 BaseFragment.showEmptyView，文字直接传入）
     */
    public static void showEmptyView(RelativeLayout mEmptyView, boolean bShowEmptyView, int iconId, String spec) {
        // The empty view must contain empty_view_icon_img and empty_view_spec_tv. Hiding it uses
        // GONE, so it takes no layout space.
        if (bShowEmptyView) {
            mEmptyView.setVisibility(View.VISIBLE);
            ImageView iconImg = mEmptyView.findViewById(R.id.empty_view_icon_img);
            iconImg.setImageResource(iconId);
            TextView specTv = mEmptyView.findViewById(R.id.empty_view_spec_tv);
            specTv.setText(spec);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view's window token still identifies the window
            // whose keyboard should close.
            view = activity.getWindow().getDecorView();
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 复制到剪切板（提示由调用方显示）
     */
    public static void CopyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // Sets the primary clip as plain text, replacing whatever was on the clipboard.
            cm.setPrimaryClip(ClipData.newPlainText("Label", text));
        }
    }

    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * 打开文章详情
     */
    public static void openArticle(Context context, String title, String articleId) {
        Intent intent = new Intent(context, WebViewActivity_2.class);
        intent.putExtra("key_web_title", title);
        // The article id is appended to the URL as it is, so id 42 ends the URL with
        // article.html?id=42.
        intent.putExtra("key_web_url", ARTICLE_URL + articleId);
        context.startActivity(intent);
    }

    // ==========================图片地址==========================

    /**
     * 图片地址：http(s)、本地路径（/…）、content: / file: 原样返回，
     * 只有图片 key 时前面加上图片服务器地址
     */
    public static String getHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // Full URLs, absolute local paths and content or file Uris pass unchanged. Anything else,
        // such as upload/a.png, is treated as a key and prefixed with the server address. Null or
        // "" is returned as it is.
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("/")
                || url.startsWith("content:") || url.startsWith("file:")) {
            return url;
        }
        return MyConstants.BASE_SERVER_IP + url;
    }

    public static String getRealImgHttpUrl(String url) {
        return getHttpUrl(url);
    }

    // ==========================日期==========================

    /**
     * 文章的显示日期：刚刚 / x分钟前 / x小时前 / x天前，30 天以上显示 yyyy-MM-dd。
     * Accepts "yyyy-MM-dd HH:mm:ss" or an epoch in seconds or milliseconds; anything else is shown
     * as it is.
     */
    public static String getStandardDate(String createdAt) {
        if (TextUtils.isEmpty(createdAt)) {
            return "";
        }
        long time;
        if (TextUtils.isDigitsOnly(createdAt)) {
            time = Long.parseLong(createdAt);
            // Ten digits or fewer are taken as seconds, so 1700000000 becomes 1700000000000 ms.
            // Longer numbers are already milliseconds.
            if (createdAt.length() <= 10) {
                time = time * 1000;
            }
        } else {
            time = DateUtils.stringToLong(createdAt);
            // A result of 0 from DateUtils.stringToLong means the text could not be used, so it is
            // shown unchanged.
            if (time == 0) {
                return createdAt;
            }
        }
        long diff = System.currentTimeMillis() - time;
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;
        // Integer division rounds down, so 90 minutes gives 1小时前. A time in the future makes diff
        // negative, which shows 刚刚.
        if (diff < minute) {
            return "刚刚";
        } else if (diff < hour) {
            return diff / minute + "分钟前";
        } else if (diff < day) {
            return diff / hour + "小时前";
        } else if (diff < 30 * day) {
            return diff / day + "天前";
        }
        // Older dates are formatted in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
