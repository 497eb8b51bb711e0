/*
 * Drives the home tab of MainActivity under Robolectric against the base test's server: each test
 * first changes server or login state, then opens the screen and polls with waitFor until the
 * asynchronous answer has reached the views. openHome must run before list, main or task are used,
 * because it assigns them and waits for the first page. Login state is set with login, or spoiled
 * with expireLogin so that the next request needing a token is refused. The last test skips the UI
 * and drives TaskListPresenter through hall, which attaches a recording view and blocks until one
 * callback fires.
 */
package com.velrilia.cyvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvalio.sdk.activity.SDKWebViewActivity;
import com.cyvalio.sdk.ysutil.YSHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velrilia.cyvalio.activity.LoginWxActivity;
import com.velrilia.cyvalio.activity.MainActivity;
import com.velrilia.cyvalio.activity.WebViewActivity_2;
import com.velrilia.cyvalio.activity.WebViewActivity_h5;
import com.velrilia.cyvalio.bdutil.SharedPreferencesUtil;
import com.velrilia.cyvalio.bean.HomeHallListBean;
import com.velrilia.cyvalio.constant.MyConstants;
import com.velrilia.cyvalio.mvp.contract.TaskListContract;
import com.velrilia.cyvalio.mvp.presenter.TaskListPresenter;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Home tab: task list, total earnings, task page, mini games, leaderboard; the task hall presenter. */
public class HomeTest extends AppTest {

    /**
     * Granted before the mini games entry is tapped; without them the tap opens the app's system
     * settings page and shows a toast instead of the SDK screen.
     */
    private static final String[] SDK_PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", "android.permission.CAMERA"};

    /**
     * Both fields stay null until openHome runs.
     */
    private MainActivity main;
    private RecyclerView list;

    /** The app from its main screen, home tab, with the first page of tasks shown. */
    private void openHome() {
        // setup() takes the activity through create, start and resume, so the home tab sends its
        // first page request here.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = main.findViewById(R.id.new_home_recycler);
        // A count above zero means the first page has arrived; reading rows any earlier would give
        // column an empty list.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
    }

    /** What the server sends for a page the app opens in a web view. */
    private static String get(String url) {
        // A real blocking HTTP call to the same URL the app would load, so the test sees what the
        // server returns for it; try-with-resources closes the response.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-200 status fails the test before the body is read.
            assertEquals(200, r.code());
            return r.body().string();
        } catch (IOException e) {
            // Turns the checked IOException into a test failure.
            throw new AssertionError(e);
        }
    }

    /** The stored login is one the server no longer knows. */
    private static void expireLogin() {
        // IncomeTest removes this same key to log out; writing an unknown value here keeps the
        // user looking logged in locally while the server refuses the token.
        SharedPreferencesUtil.getInstance(MyApplication.getInstance()).saveInfo("token_key", "expired");
    }

    /** The row of the task list, laid out so that it can be tapped. */
    private View task(int row) {
        // The column result is discarded; the call is only there so the rows are laid out and
        // getChildAt returns a real child, counted from the first attached row.
        column(list, R.id.item_task_name_tv);
        return list.getChildAt(row);
    }

    @Test
    public void taskListShowsServerTasksPageByPage() {
        // The five seeded open tasks plus these six make 11 tasks, one more than the first page of
        // 10.
        for (int i = 1; i <= 6; i++) server.publishTask("新任务" + i, "1.0" + i, i);
        openHome();
        List<String> names = column(list, R.id.item_task_name_tv);
        // Only 10 rows arrive although the server holds 11, so the page size is 10.
        assertEquals(10, names.size());
        assertEquals(Arrays.asList("下载乐淘商城注册领红包", "关注公众号领红包"), names.subList(0, 2));
        assertEquals("乐淘商城", column(list, R.id.item_task_from_tv).get(0));
        assertEquals("2.50", column(list, R.id.item_task_money_tv).get(0));

        SmartRefreshLayout refresh = main.findViewById(R.id.home_smartRefreshLayout);
        server.dropNext();   // the page fails: the loading ends and the next one asks for the same page
        // autoLoadMore returns true when it starts a load.
        assertTrue(refresh.autoLoadMore());
        // Polls until a new load-more can start, which happens only after the dropped request has
        // ended; that second load is the retry.
        waitFor(refresh::autoLoadMore);
        // 11 rows means the retry fetched page 2 and added its single row; skipping to page 3
        // would leave 10 rows.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("新任务6", column(list, R.id.item_task_name_tv).get(10));
        // After the last page, autoLoadMore returns false because the list reports that no more
        // data exists.
        assertTrue("the last page ends the loading", !refresh.autoLoadMore());
    }

    @Test
    public void refreshChecksVersionAndEmptyListShowsEmptyView() {
        openHome();
        // Closes all five seeded tasks (ids 101 to 105), so the refreshed list comes back empty.
        for (int id = 101; id <= 105; id++) server.closeTask(id);
        // Advertises a newer version, so the version check that runs with the refresh shows the
        // update dialog.
        server.setVersion(181, "2.2.0");
        ((SmartRefreshLayout) main.findViewById(R.id.home_smartRefreshLayout)).autoRefresh();
        View empty = main.findViewById(R.id.public_empty_parent_rl);
        // The empty view and the dialog come from separate requests and can arrive in either
        // order, so both are awaited together.
        waitFor(() -> empty.getVisibility() == View.VISIBLE && ShadowDialog.getLatestDialog() != null);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("暂无记录", ((TextView) empty.findViewById(R.id.empty_view_spec_tv)).getText().toString());
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertTrue(((TextView) update.findViewById(R.id.dialog_update_title_tv)).getText().toString().contains("2.2.0"));
    }

    @Test
    public void totalEarningsShownWhenLoggedIn() {
        login("13800000010");
        openHome();
        TextView total = main.findViewById(R.id.frag_home_mlbx_total_money_tv);
        // The total arrives from a request sent after the screen is built, so it is awaited rather
        // than read at once.
        waitFor(() -> "5.00".equals(total.getText().toString()));
        // The game token is fetched when the home tab starts with a logged-in user.
        assertTrue(MyApplication.getInstance().getMlbxGameToken().startsWith("mlbx101"));
    }

    @Test
    public void tappingTaskOpensItsPageWithTaskToken() {
        expireLogin();   // the token request at start fails: the first tap is still the user's
        openHome();
        // The refused token request at start ends in the login toast, which shows that request has
        // finished before the user logs in.
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        login("13800000010");
        // Row 1 is task 102; the tap fetches a task token first and then opens the page.
        Intent page = clickStarts(task(1), WebViewActivity_h5.class);
        String token = MyApplication.getInstance().getMlbxTaskToken();
        assertTrue(token.startsWith("mlbx102"));
        // The page URL is the base address plus the task token and the task id as query
        // parameters.
        assertEquals(MyConstants.BASE_SERVER_IP + "taskSinglePage?molibx_api_token=" + token + "&task_id=102",
                page.getStringExtra("key_web_url"));
        String shown = get(page.getStringExtra("key_web_url"));
        // Loading the URL over HTTP checks that the server accepts the token the app stored.
        assertTrue(shown, shown.contains("关注公众号领红包") && shown.contains("未领取"));   // the server knows the token's user
        // the token is kept: the next task opens with it at once
        assertTrue(clickStarts(task(0), WebViewActivity_h5.class).getStringExtra("key_web_url").endsWith(token + "&task_id=101"));
    }

    @Test
    public void loggedOutHomeSendsEveryEntryToLogin() {
        openHome();
        // A logged-out user gets an empty total, not a zero.
        assertEquals("", ((TextView) main.findViewById(R.id.frag_home_mlbx_total_money_tv)).getText().toString());
        for (View entry : new View[]{task(0), main.findViewById(R.id.frag_home_sort_rl), main.findViewById(R.id.frag_home_new_game_rl)}) {
            // Clearing the queue makes the next started activity the one this click opened.
            shadowOf(main).clearNextStartedActivities();
            entry.performClick();   // the login opens at once, before any answer
            assertEquals(LoginWxActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            // Runs pending main-thread work before the next entry is clicked.
            waitFor(() -> true);
        }
    }

    @Test
    public void miniGamesOpenSdkPageWithGameToken() {
        login("13800000010");
        openHome();
        // Waits for the game token so the tap uses it instead of fetching one.
        waitFor(() -> !MyApplication.getInstance().getMlbxGameToken().isEmpty());
        shadowOf(main.getApplication()).grantPermissions(SDK_PERMISSIONS);
        Intent sdk = clickStarts(main.findViewById(R.id.frag_home_new_game_rl), SDKWebViewActivity.class);
        // The tap writes the SDK's static YSHelper fields that SDKWebViewActivity reads.
        assertEquals("101", YSHelper.mAppId);
        assertEquals("10", YSHelper.mAppSourceId);
        assertEquals(MyApplication.getInstance().getMlbxGameToken(), YSHelper.mMlbxToken);
        // create() alone is enough, since the URL assertion below needs only the page load started
        // during create.
        SDKWebViewActivity page = Robolectric.buildActivity(SDKWebViewActivity.class, sdk).create().get();
        WebView web = page.findViewById(com.cyvalio.sdk.R.id.sdk_webView);
        assertEquals(MyConstants.BASE_SERVER_IP + "sdk/index.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(get(shadowOf(web).getLastLoadedUrl()).contains("小游戏"));
    }

    @Test
    public void miniGamesNeedPermissionsAndFetchMissingToken() {
        openHome();
        login("13800000011");   // logged in after the home tab started: no game token yet
        View games = main.findViewById(R.id.frag_home_new_game_rl);
        shadowOf(main).clearNextStartedActivities();
        games.performClick();
        // Without the permissions the tap sends the user to the app details settings screen and
        // shows the toast below.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        assertEquals("请开启存储，相机，电话，短信权限", ShadowToast.getTextOfLatestToast());
        shadowOf(main.getApplication()).grantPermissions(SDK_PERMISSIONS);
        // Lets the settings launch and the toast settle before the next tap.
        waitFor(() -> true);
        // With a refused login the tap's game token request fails and shows the login toast.
        expireLogin();
        games.performClick();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        login("13800000011");
        clickStarts(games, SDKWebViewActivity.class);   // a failed request lets the next tap through
        // The token fetched on this tap is handed to the SDK and also stored on MyApplication.
        assertTrue(YSHelper.mMlbxToken.startsWith("mlbx101"));
        assertEquals(YSHelper.mMlbxToken, MyApplication.getInstance().getMlbxGameToken());
    }

    @Test
    public void leaderboardOpensRankingPage() {
        login("13800000010");
        openHome();
        Intent page = clickStarts(main.findViewById(R.id.frag_home_sort_rl), WebViewActivity_2.class);
        // The leaderboard opens a fixed constant URL with no token added.
        assertEquals(MyConstants.LIST_MONEY, page.getStringExtra("key_web_url"));
    }

    /** The task hall as a screen would use TaskListPresenter. */
    private List<String> hall(String type) {
        // Each entry is "name/itemType", in the order the presenter delivered them.
        List<String> names = new ArrayList<>();
        // Holds one entry per answer: true for success, false for failure.
        List<Boolean> done = new ArrayList<>();
        TaskListPresenter presenter = new TaskListPresenter();
        // Only the two hall callbacks record anything; the loading and error callbacks are left
        // empty.
        presenter.attachView(new TaskListContract.View() {
            public void getHallListSuccess(List<HomeHallListBean> data) {
                for (HomeHallListBean b : data) names.add(b.getName() + "/" + b.getItemType());
                done.add(true);
            }

            public void getHallListFail(int code, String msg) {
                done.add(false);
            }

            public void onNetError() { }

            public void onFail(Throwable e, int type, String msg) { }

            public void showLoading() { }

            public void dismissLoading() { }
        });
        // Asks for page "1" with 10 rows of the given type; the last argument is null.
        presenter.getHallList("1", "10", type, null);
        // Returns as soon as either hall callback has fired.
        waitFor(() -> !done.isEmpty());
        // Fails when the presenter reported getHallListFail.
        assertTrue(done.get(0));
        return names;
    }

    @Test
    public void taskHallListsOpenTasksByLoginAndType() {
        // With no login and a null type, all five open tasks come back, each with its item type.
        assertEquals(Arrays.asList("下载乐淘商城注册领红包/1", "关注公众号领红包/1", "试玩仙侠手游到10级/1",
                "短视频APP签到7天/1", "官方问卷调查/2"), hall(null));
        // Type "1" narrows the list to a single task.
        assertEquals(Arrays.asList("下载乐淘商城注册领红包/1"), hall("1"));
        login("13800000010");   // has taken 103 and 104
        // Once logged in, the tasks this user has already taken (103 and 104) are left out, even
        // though the type is an empty string.
        assertEquals(Arrays.asList("下载乐淘商城注册领红包/1", "关注公众号领红包/1", "官方问卷调查/2"), hall(""));
    }
}
