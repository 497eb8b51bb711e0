/*
 * Exercises the in-app web screens and the SDK web page: the page's JavaScript bridge, its HTTP
 * calls with token handling, app download and launch, the file chooser, the image viewers and the
 * plain web pages. SDK tests must call openSdk first, because it sets sdk and web, which call and
 * js act on. call sends a bridge request as a page would, on a background thread. js does the same
 * and then reads the callback that the SDK loads back into the WebView, by watching its last
 * loaded URL. Tests that build a second page reassign sdk and web so that later calls reach it.
 */
package com.velrilia.cyvalio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cyvalio.sdk.activity.SDKImageDetailsActivity;
import com.cyvalio.sdk.activity.SDKWebViewActivity;
import com.cyvalio.sdk.ysutil.SharedPreferencesUtil;
import com.cyvalio.sdk.ysutil.YSHelper;
import com.velrilia.cyvalio.activity.ImageDetailsActivity;
import com.velrilia.cyvalio.activity.WebViewActivity_2;
import com.velrilia.cyvalio.activity.WebViewActivity_h5;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ForkJoinPool;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** In-app web pages, the SDK page and its JS bridge, its downloads and file chooser, the image viewer. */
public class WebPageTest extends AppTest {

    /**
     * Granted together wherever the code needs storage; until they are granted, the download
     * request only toasts that it needs storage and network permission.
     */
    private static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_NETWORK_STATE", "android.permission.CAMERA"};

    /**
     * Set by openSdk and replaced when a test builds a second SDK page; call and js always act on
     * the current pair.
     */
    private SDKWebViewActivity sdk;
    private WebView web;

    /** The SDK page as the host app opens it, with the user's token. */
    private void openSdk() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        YSHelper.initSDK(RuntimeEnvironment.getApplication(), "101", "10");
        YSHelper.startSDK(RuntimeEnvironment.getApplication(), server.login("13800000010"));
        // startSDK launches the SDK page through the application, so its Intent is taken from the
        // application's started-activity queue and then built with full setup.
        sdk = Robolectric.buildActivity(SDKWebViewActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        web = sdk.findViewById(com.cyvalio.sdk.R.id.sdk_webView);
    }

    /** The page calls android.native_launchFunc({funcName, data}), from the JavaBridge thread. */
    private void call(String func, Object data) throws Exception {
        // The bridge is looked up by the name pages use, android, and its method is called
        // reflectively with setAccessible, since the test holds it only as an Object.
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        Method launch = bridge.getClass().getMethod("native_launchFunc", String.class);
        launch.setAccessible(true);
        String json = new JSONObject().put("funcName", func).put("data", data).toString();
        // The call runs on a pool thread and is joined with get(), so bridge code runs off the
        // main thread as it would from the page; an exception in it surfaces here wrapped in an
        // ExecutionException.
        ForkJoinPool.commonPool().submit(() -> launch.invoke(bridge, json)).get();
        waitFor(() -> true);
    }

    /** The page calls a function and gets sdk_nativeCallback('name', "json"), given as: name json. */
    private String js(String func, Object data) throws Exception {
        // The URL from before the call is kept, and the wait lasts until it changes, so a callback
        // is read only after the bridge has loaded a new one.
        String before = shadowOf(web).getLastLoadedUrl();
        call(func, data);
        waitFor(() -> !before.equals(shadowOf(web).getLastLoadedUrl()));
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL has the form javascript:sdk_nativeCallback('name',"json"). The name lies between
        // the first quote and the quote-comma. The quoted argument is unescaped by parsing it as a
        // one-element JSON array. For example, ('getAppKey',"{\"a\":1}") gives: getAppKey {"a":1}.
        int comma = url.indexOf("',");
        assertTrue(url, url.startsWith("javascript:sdk_nativeCallback('"));
        return url.substring(url.indexOf('\'') + 1, comma) + " " + new JSONArray("[" + url.substring(comma + 2, url.length() - 1) + "]").getString(0);
    }

    private static JSONObject json(String key, String value) throws Exception {
        return new JSONObject().put(key, value);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void sdkBridgeAnswersDataCallsOpensPagesAndCloses() throws Exception {
        openSdk();
        // Right after setup, the last URL the page has loaded is the backHome() script.
        assertEquals("javascript:backHome()", shadowOf(web).getLastLoadedUrl());
        call("copyText", "ZS1000");
        assertEquals("ZS1000", sdk.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
        // saveData stores a key that getSaveData then reads back; after deleteData, the same read
        // returns an empty string rather than dropping the key.
        call("saveData", json("key", "level").put("value", "7"));
        assertEquals("getSaveData {\"level\":\"7\"}", js("getSaveData", json("key", "level")));
        call("deleteData", json("key", "level"));
        assertEquals("getSaveData {\"level\":\"\"}", js("getSaveData", json("key", "level")));
        // getAppKey answers under the getSaveData callback name and carries the token that the SDK
        // holds in mMlbxToken.
        assertEquals("getSaveData {\"appKey\":\"" + YSHelper.mMlbxToken + "\"}", js("getAppKey", ""));
        // The OAID is empty because the MdidSdkHelper in this build always reports no support with
        // an empty id.
        assertEquals("jsGetOaid {\"oaid\":\"\"}", js("jsGetOaid", ""));
        shadowOf(sdk.getSystemService(TelephonyManager.class)).setImei(0, "861234567890123");
        assertEquals("getMutiImei {\"imei\":\"861234567890123\"}", js("getMutiImei", ""));
        // No package of that name is installed, so isInstall comes back as the string false.
        assertEquals("getApkIsInstallState {\"isInstall\":\"false\"}", js("getApkIsInstallState", json("package_name", "com.example.game")));

        call("openWebSite", json("title", "排行").put("web_url", server.url() + "web/ranking.html"));
        Intent site = shadowOf(sdk).getNextStartedActivity();
        // openWebSite starts a web page whose Intent carries the title and URL as key_web_title
        // and key_web_url.
        assertEquals("排行 " + server.url() + "web/ranking.html", site.getStringExtra("key_web_title") + " " + site.getStringExtra("key_web_url"));
        // Index 1 is the second of the two images, so the SDK viewer opens on 2/2.
        call("watchPic", json("index", "1").put("imglist", "[\"" + server.url() + "img/a.png\",\"" + server.url() + "img/b.png\"]"));
        SDKImageDetailsActivity pics = Robolectric.buildActivity(SDKImageDetailsActivity.class, shadowOf(sdk).getNextStartedActivity()).setup().get();
        assertEquals("2/2", text(pics, com.cyvalio.sdk.R.id.sdk_image_page_tv));
        call("openWebSite", json("title", "外站").put("web_url", "http://localhost/page.html"));
        // A page on another host is opened too; its Intent is kept to build the second SDK page
        // below.
        Intent other = shadowOf(sdk).getNextStartedActivity();
        call("closeWeb", "");
        assertTrue(sdk.isFinishing());

        // a page from another site gets nothing through the bridge
        sdk = Robolectric.buildActivity(SDKWebViewActivity.class, other).setup().get();
        web = sdk.findViewById(com.cyvalio.sdk.R.id.sdk_webView);
        call("saveData", json("key", "level").put("value", "8"));
        // Read straight from SharedPreferencesUtil, the key stays empty after this page's
        // saveData.
        assertEquals("", SharedPreferencesUtil.getInstance(sdk).getInfo("level"));
    }

    @Test
    public void sdkBridgeHttpUsesTokenAndRefresh() throws Exception {
        openSdk();
        // The URL is on the server's own host, and the token belongs to the account opened in
        // openSdk, whose total is 5.00.
        JSONObject get = json("type", "get").put("url", server.url() + "api/game/total_reward");   // by the bearer token
        String got = js("getHttp", get);
        // The response body is nested as a JSON string inside data, which is why the checks look
        // for escaped quotes.
        assertTrue(got, got.startsWith("getHttp {\"http_status\":200,") && got.contains("total_sum\\\":\\\"5.00"));
        String posted = js("getHttp", json("type", "post").put("url", server.url() + "api/task/list").put("data", "{\"type\":\"3\"}"));
        // The POST body selects task type 3, so task 103 is listed and task 101 is not.
        assertTrue(posted, posted.contains("\\\"id\\\":\\\"103\\\"") && !posted.contains("\\\"id\\\":\\\"101\\\""));

        // After refreshMlbxToken, the same request answers for a different account whose total is
        // 0.00, which shows that the new token replaced the old one.
        call("refreshMlbxToken", json("token", server.login("13800000011")));
        assertTrue(js("getHttp", get).contains("total_sum\\\":\\\"0.00"));
        get.put("url", "http://localhost:" + server.url().split(":")[2] + "api/game/total_reward");   // another host: no token
        assertFalse(js("getHttp", get).contains("total_sum"));
        get.put("url", "http://127.0.0.1:1/api/game/total_reward");   // nothing answers there
        // Port 1 has no listener, so the request fails and the bridge answers http_status -1 with
        // its network-error text.
        assertEquals("getHttp {\"http_status\":-1,\"data\":\"网络异常\"}", js("getHttp", get));
    }

    @Test
    public void sdkPageDownloadsInstallsAndLaunchesApp() throws Exception {
        openSdk();
        JSONObject app = json("down_url", server.url() + "download/wenxian.apk").put("package_name", "com.example.wenxian");
        call("downloadApp", app);
        assertEquals("请开启存储，网络权限", ShadowToast.getTextOfLatestToast());
        // Cleared so that the next started activity read below is the installer, not the settings
        // page.
        shadowOf(sdk).clearNextStartedActivities();   // the permission settings

        shadowOf(sdk.getApplication()).grantPermissions(STORAGE);
        call("downloadApp", app);
        // The condition waits for the page callback with state 2 and progress 100, matched as
        // escaped JSON at the end of the last loaded URL.
        download(() -> shadowOf(web).getLastLoadedUrl().endsWith("{\\\"state\\\":2,\\\"progress\\\":100}\")"));
        // The finished download is handed to an installer through a FileProvider URI for
        // files/downloads/wenxian.apk, and the saved file is the 4096 served bytes.
        assertEquals("content://com.velrilia.cyvalio.fileprovider/downloads/wenxian.apk", shadowOf(sdk).getNextStartedActivity().getDataString());
        assertEquals(4096, new File(sdk.getFilesDir(), "downloads/wenxian.apk").length());

        ComponentName game = new ComponentName("com.example.wenxian", "com.example.wenxian.MainActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering a launcher activity for the package makes it count as installed, so the same
        // downloadApp call starts it instead of downloading.
        shadowOf(sdk.getPackageManager()).addActivityIfNotPresent(game);
        shadowOf(sdk.getPackageManager()).addIntentFilterForActivity(game, launcher);
        call("downloadApp", app);   // installed now: opens it
        assertEquals(game, shadowOf(sdk).getNextStartedActivity().getComponent());
        // An empty down_url gets the bad-link toast, even though the package is installed at this
        // point.
        call("downloadApp", json("down_url", "").put("package_name", "com.example.wenxian"));
        assertEquals("下载连接异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sdkFileChooserOffersCameraAndGalleryAndHandsBackTheFile() {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());   // as on a device
        openSdk();
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Shoot";
        // A camera activity that answers ACTION_IMAGE_CAPTURE is registered, so the chooser offers
        // a capture Intent among its initial intents.
        shadowOf(sdk.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // A one-element holder lets the lambda record the Uri array that the chooser hands back.
        Uri[][] chosen = new Uri[1][];
        Uri picked = Uri.parse("content://media/external/images/media/7");
        for (int i = 0; i < 3; i++) {   // gallery, camera, cancelled
            shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> chosen[0] = uris, null);
            Intent chooser = shadowOf(sdk).getNextStartedActivityForResult().intent;
            assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
            Intent shoot = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
            Uri photo = shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // Each round gets a new output file under Pictures/cyvalioSDK in external storage,
            // exposed through the app's FileProvider.
            assertTrue(photo.toString(), photo.toString().startsWith("content://com.velrilia.cyvalio.fileprovider/ext/Pictures/cyvalioSDK/IMG_"));
            // Round 0 returns the picked gallery Uri as data. Round 1 returns OK with no data, so
            // the callback gets the camera's output Uri. Round 2 cancels, so the callback gets
            // null.
            shadowOf(sdk).receiveResult(chooser, i < 2 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, i == 0 ? new Intent().setData(picked) : null);
            assertArrayEquals(i == 0 ? new Uri[]{picked} : i == 1 ? new Uri[]{photo} : null, chosen[0]);
        }
    }

    /** The served picture is decoded and shown on its page; the viewer pages and saves it. */
    @Test
    public void imageViewerPagesAndSavesToGallery() throws Exception {
        // Position 1 opens the viewer on the second of three images; the third path is relative.
        ArrayList<String> images = new ArrayList<>(Arrays.asList(server.url() + "img/p1.png", server.url() + "img/p2.png", "img/p3.png"));
        ImageDetailsActivity viewer = Robolectric.buildActivity(ImageDetailsActivity.class, new Intent()
                .putStringArrayListExtra("key_list", images).putExtra("key_pos", 1)).setup().get();
        assertEquals("2/3", text(viewer, R.id.page_text));
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        // The second image is fetched directly to learn its top-left pixel, which identifies it
        // among the pager's pages.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(images.get(1)).build()).execute().body().bytes();
        int color = BitmapFactory.decodeByteArray(served, 0, served.length).getPixel(0, 0);
        waitFor(() -> {
            // ViewPager keeps neighbouring pages as children, so every child is searched for a
            // bitmap with that pixel.
            for (int i = 0; i < pager.getChildCount(); i++) {
                Drawable shown = ((ImageView) pager.getChildAt(i).findViewById(R.id.photoView)).getDrawable();
                if (shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getPixel(0, 0) == color) return true;
            }
            return false;
        });
        pager.setCurrentItem(2);
        assertEquals("3/3", text(viewer, R.id.page_text));

        viewer.findViewById(R.id.tv_save).performClick();
        // Before permissions are granted, the save fails at once with the permission-denied
        // message.
        assertEquals("保存失败，SD卡写入权限被拒绝", ShadowToast.getTextOfLatestToast());
        shadowOf(viewer.getApplication()).grantPermissions(STORAGE);
        waitFor(() -> true);
        viewer.findViewById(R.id.tv_save).performClick();
        waitFor(() -> "保存成功，请到相册中查看".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one non-empty file lands in DCIM/Camera under external storage.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
        assertTrue(saved.length == 1 && saved[0].length() > 0);
    }

    @Test
    public void imageViewerSaysSoWhenTheImageCannotBeSaved() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Permissions are granted first, so this save fails on the image itself, not on the
        // permission check.
        ImageDetailsActivity viewer = Robolectric.buildActivity(ImageDetailsActivity.class, new Intent()
                .putStringArrayListExtra("key_list", new ArrayList<>(Arrays.asList(server.url() + "photos/gone.png")))).setup().get();
        viewer.findViewById(R.id.tv_save).performClick();
        waitFor(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        // listFiles gives null because nothing created the DCIM/Camera folder.
        assertNull(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles());
    }

    @Test
    public void webPagesShowTitleLoadAndGoBackInPage() {
        String url = server.url() + "web/agreement.html";
        WebViewActivity_2 page = Robolectric.buildActivity(WebViewActivity_2.class, new Intent()
                .putExtra("key_web_title", "用户协议").putExtra("key_web_url", url)).setup().get();
        assertEquals("用户协议", text(page, R.id.public_title_tv));
        // The X5 WebView's getView returns the system WebView that the Robolectric shadow
        // inspects.
        WebView inner = (WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.webView_2)).getView();
        assertEquals(url, shadowOf(inner).getLastLoadedUrl());
        // Two history entries let the page go back, so the first back tap calls goBack once and
        // keeps the screen open; the second tap finishes it.
        shadowOf(inner).pushEntryToHistory(url);
        shadowOf(inner).pushEntryToHistory(server.url() + "web/privacy.html");   // the user followed a link
        page.findViewById(R.id.public_back_ll).performClick();
        assertEquals(1, shadowOf(inner).getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.findViewById(R.id.public_back_ll).performClick();
        assertTrue(page.isFinishing());

        WebViewActivity_h5 h5 = Robolectric.buildActivity(WebViewActivity_h5.class, new Intent().putExtra("key_web_url", url)).setup().get();
        WebView inner5 = (WebView) ((com.tencent.smtt.sdk.WebView) h5.findViewById(R.id.webView_h5)).getView();
        assertEquals(url, shadowOf(inner5).getLastLoadedUrl());
        shadowOf(inner5).getWebChromeClient().onReceivedTitle(inner5, "任务页");   // no title given: the page's own
        assertEquals("任务页", text(h5, R.id.public_title_tv));
    }
}
