/*
 * Exercises the Mine tab's favourites and publish-center screens and the trial-play list against
 * the shared test server. Screens reached from Mine are opened by fromMine. It builds
 * MainActivity, switches to bottom-bar child 2, clicks a row, and builds whatever activity that
 * click started from its intent. The publish-center tests go through permission denial, a grant, a
 * download and an install intent in that order. The login check clears stored preferences before
 * clicking again, so every later step sees a logged-out user.
 */
package com.velrilia.cyvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velrilia.cyvalio.activity.LoginWxActivity;
import com.velrilia.cyvalio.activity.MainActivity;
import com.velrilia.cyvalio.activity.MyStoreActivity;
import com.velrilia.cyvalio.activity.MyTryPlayActivity;
import com.velrilia.cyvalio.activity.PublishCenterActivity;
import com.velrilia.cyvalio.activity.WebViewActivity_2;
import com.velrilia.cyvalio.constant.MyConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** Mine tab's favourites and publish center; my trial play. */
public class StoreTest extends AppTest {

    /**
     * Granted together before the second download click. Before the grant, the download row
     * refuses and opens the app settings page.
     */
    private static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.INTERNET"};

    /**
     * Set by fromMine and read by publishCenterChecksInstallAndLogin to click Mine's publish row
     * again after the stored login has been cleared.
     */
    private MainActivity main;

    /** Main screen on the Mine tab, then the screen the row opens. */
    private <T extends android.app.Activity> T fromMine(int row, Class<T> screen) {
        // Child 2 of the bottom bar is the Mine tab. The requested row exists only once that tab's
        // fragment is shown, hence the wait that follows.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        waitFor(() -> main.findViewById(row) != null);
        // clickStarts clicks the row and yields the intent it started. That intent is handed to
        // Robolectric, so the target screen is built exactly as the app launched it.
        return Robolectric.buildActivity(screen, clickStarts(main.findViewById(row), screen)).setup().get();
    }

    @Test
    public void favouritesListOpenArticleOrShowEmptyView() {
        login("13800000010");
        MyStoreActivity store = fromMine(R.id.frag_mine_store_rl, MyStoreActivity.class);
        RecyclerView list = store.findViewById(R.id.my_store_recycler);
        // The list fills asynchronously from the server, and this user has exactly one favourite.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("提现多久到账？"), column(list, R.id.item_article_title_tv));
        Intent page = clickStarts(list.getChildAt(0), WebViewActivity_2.class);
        assertEquals("提现多久到账？", page.getStringExtra("key_web_title"));
        // The article address is the server base followed by the article page with id 2.
        assertEquals(MyConstants.BASE_SERVER_IP + "web/article.html?id=2", page.getStringExtra("key_web_url"));

        server.dropNext();   // a failed request, then a user with none
        // The first pass meets the dropped request and the second a user with no favourites. Both
        // must end in the same empty view and text.
        for (String phone : new String[]{"13800000010", "13800000011"}) {
            login(phone);
            // A new activity is built on each pass, so the list is requested for the user just
            // logged in.
            View empty = Robolectric.buildActivity(MyStoreActivity.class).setup().get().findViewById(R.id.public_empty_parent_rl);
            waitFor(() -> empty.getVisibility() == View.VISIBLE);
            assertEquals("暂无收藏", ((TextView) empty.findViewById(R.id.empty_view_spec_tv)).getText().toString());
        }
    }

    @Test
    public void publishCenterDownloadsAppAndOpensPublishPage() {
        login("13800000010");
        PublishCenterActivity center = fromMine(R.id.frag_mine_publish_rl, PublishCenterActivity.class);
        View download = center.findViewById(R.id.publish_center_download_app_rl);
        download.performClick();
        // Without permissions, the click only shows a toast and sends the user to this app's
        // details settings page.
        assertEquals("请开启存储，网络权限", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(center).getNextStartedActivity().getAction());

        shadowOf(center.getApplication()).grantPermissions(STORAGE);
        waitFor(() -> true);
        download.performClick();
        TextView progress = center.findViewById(R.id.publish_center_progress_tv);
        // Polls until the progress label reads 100%; the finished download then starts the install
        // intent.
        download(() -> "100%".equals(progress.getText().toString()));
        Intent install = shadowOf(center).getNextStartedActivity();
        // The install intent points at the file through the app's FileProvider, and the saved file
        // on external storage is 4096 bytes long.
        assertEquals("content://com.velrilia.cyvalio.fileprovider/ext/magicPush/magicPush1.0.3.app", install.getDataString());
        assertEquals(4096, new File(Environment.getExternalStorageDirectory(), "magicPush/magicPush1.0.3.app").length());

        // The go button opens the web page at LOCAL_WEB_URL.
        Intent page = clickStarts(center.findViewById(R.id.publish_center_go_tv), WebViewActivity_2.class);
        assertEquals(MyConstants.LOCAL_WEB_URL, page.getStringExtra("key_web_url"));
    }

    @Test
    public void publishCenterChecksInstallAndLogin() {
        login("13800000010");
        PublishCenterActivity center = fromMine(R.id.frag_mine_publish_rl, PublishCenterActivity.class);
        // Registering this package with the shadow package manager makes the download row report
        // it as already installed instead of downloading.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.magicpush.cyvalio";
        shadowOf(center.getPackageManager()).installPackage(installed);
        center.findViewById(R.id.publish_center_download_app_rl).performClick();
        assertEquals("当前已经安装！", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);

        // Clearing the velrilia_info preferences logs the user out. From then on, both buttons
        // open LoginWxActivity, and Mine's publish row only shows a toast.
        MyApplication.getInstance().getSharedPreferences("velrilia_info", 0).edit().clear().commit();
        clickStarts(center.findViewById(R.id.publish_center_go_tv), LoginWxActivity.class);
        clickStarts(center.findViewById(R.id.publish_center_download_app_rl), LoginWxActivity.class);
        // Uses the MainActivity kept by fromMine; no screen is started here, only the toast
        // appears.
        main.findViewById(R.id.frag_mine_publish_rl).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myTryPlayListsGamesWithServerPictures() {
        // Built without a login; the list must reach 14 items.
        MyTryPlayActivity play = Robolectric.buildActivity(MyTryPlayActivity.class).setup().get();
        RecyclerView list = play.findViewById(R.id.my_try_all_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 14);
        assertEquals(Arrays.asList("游戏1", "游戏2", "游戏3"), column(list, R.id.item_my_try_play_name_tv).subList(0, 3));
        // The third row's description embeds its number 3 with two spaces on each side.
        assertEquals("这个游戏  3  还是不错的", column(list, R.id.item_my_try_play_spec_tv).get(2));
        // The hot marker is hidden on the first row and shown on the third.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.item_my_try_play_hot_img).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.item_my_try_play_hot_img).getVisibility());
        ImageView head = list.getChildAt(0).findViewById(R.id.item_my_try_play_head_img);
        // Once the first head image has loaded, the last request the server saw was for a .jpg
        // picture.
        waitFor(() -> head.getDrawable() != null);
        assertTrue(server.lastRequest().getPath().endsWith(".jpg"));
        SmartRefreshLayout refresh = play.findViewById(R.id.my_try_all_smartRefreshLayout);
        assertTrue(refresh.autoRefresh());
        assertTrue("the first refresh has ended", refresh.autoRefresh());

        ArrayList<View> tab = new ArrayList<>();
        // The finished-tasks tab is found by its label, and clicking it must move the pager to
        // page 2.
        play.findViewById(R.id.my_try_play_indicator).findViewsWithText(tab, "已结束", View.FIND_VIEWS_WITH_TEXT);
        tab.get(0).performClick();
        assertEquals(2, ((ViewPager) play.findViewById(R.id.my_try_play_viewPager)).getCurrentItem());
    }
}
