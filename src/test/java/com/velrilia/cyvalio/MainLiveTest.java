/*
 * Checks the main screen's long-running behaviour against the test server: the forced-update
 * download started from StartActivity, the chat socket's connect, drop, reconnect and heartbeat
 * cycle, logout, the unread badge, and the notifications shown while the screen is in the
 * background. Every screen built through open() is recorded so @After can tear it down. pass()
 * moves the main looper's clock, so the 30-second reconnect and heartbeat timers run in
 * milliseconds of test time. Work that does not run on the looper is awaited with waitFor instead.
 */
package com.velrilia.cyvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velrilia.cyvalio.activity.ChatCommonActivity;
import com.velrilia.cyvalio.activity.LoginAccountActivity;
import com.velrilia.cyvalio.activity.MainActivity;
import com.velrilia.cyvalio.activity.ModifyInfoActivity;
import com.velrilia.cyvalio.activity.StartActivity;
import com.velrilia.cyvalio.bdutil.DBHelper;
import com.velrilia.cyvalio.bean.ChatMsgBean;
import com.velrilia.cyvalio.event.ChatMsgEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


/** The main screen's live parts: forced update download, chat socket, unread badge, notifications. */
public class MainLiveTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds every controller built in the test so that closeScreens can take each one down.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        // Going through pause and stop before destroy follows the device's order, so each screen's
        // teardown runs before the next test begins.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    private <T extends Activity> T open(Class<T> cls) {
        ActivityController<T> c = Robolectric.buildActivity(cls).setup();
        opened.add(c);
        return c.get();
    }

    /** Counts pushed chat messages after the main screen has handled them (same thread, registered later). */
    public static class Pushes {
        /**
         * Incremented on the main thread, which the test polls; a value of 1 means the push
         * reached the subscribers.
         */
        int count;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onChatMsg(ChatMsgEvent event) {
            count++;
        }
    }

    /** Lets the main looper's clock run on (reconnect delays, FileDownloader's posted callbacks). */
    private static void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private Dialog updateDialog() {
        // Version code 181 is above the 180 the server reports otherwise, so StartActivity shows
        // the update dialog; the name 2.1.1 goes into the APK's file name.
        server.setVersion(181, "2.1.1");
        open(StartActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.dialog_update_refresh_tv).performClick();
        return d;
    }

    @Test
    public void updateDownloadsTheServersApkAndInstallsIt() throws Exception {
        // Storage has to be granted before the download is triggered, or the dialog takes the
        // permission path tested below.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Dialog d = updateDialog();
        Intent[] started = new Intent[1];
        // The lambda keeps the intent it finds, because getNextStartedActivity removes it from the
        // queue and a second call would return null.
        download(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        Intent install = started[0];
        TextView progress = d.findViewById(R.id.dialog_update_progress_tv);
        assertEquals("100%", progress.getText().toString());
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The file name is built from the version name, so 2.1.1 gives velriLia2.1.1.app; its
        // length must be the full 4096 bytes.
        File apk = new File(Environment.getExternalStorageDirectory(), "velriLia/velriLia2.1.1.app");
        assertEquals(4096, apk.length());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void updateWithoutStorageAsksForThePermission() {
        updateDialog();
        assertEquals("请开启存储权限", ShadowToast.getTextOfLatestToast());
        // Without storage permission no download starts: the user gets a toast and the app's
        // settings page.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void socketCarriesPushesAndReconnectsAfterTheServerDropsIt() {
        login("13800000010");
        open(MainActivity.class);
        waitFor(() -> server.online(10));
        server.drop(10);
        waitFor(() -> !server.online(10));
        // Each check moves the clock on 100 ms, so the reconnect delay runs out within a few
        // checks.
        waitFor(() -> { pass(100); return server.online(10); });
        // one heartbeat every 30 s after the reconnect, not one for each connection made
        pass(10);
        int beats = settled(server::heartbeats);
        pass(90000);
        // 90 000 ms at one beat every 30 s gives 3 more beats; a second timer left over from the
        // first connection would give 6.
        assertEquals(beats + 3, (int) settled(server::heartbeats));
        // is_read: the peer reads my message, my local row turns read.
        DBHelper.getInstance().init("10");
        int id = server.say(10, 11, "截图已提交").get("id").getAsInt();
        ChatMsgBean row = new ChatMsgBean();
        row.setMsg_id(id);
        row.setSend_uid("10");
        row.setReceive_uid("11");
        row.setMsg("截图已提交");
        DBHelper.getInstance().insertChatMsg(row, "wbw_11");
        // User 11 fetching the messages from user 10 is what makes the server count them as read
        // and send the read state back.
        post(server.login("13800000011"), "api/chat/getNewMessageList", "to_id", "10", "lastId", "0", "limit", "100");
        waitFor(() -> DBHelper.getInstance().selectChatMsgByTableName("wbw_11", 0, 10).get(0).getIs_read_voice() == 2);
    }

    @Test
    public void logoutClosesTheSocketForGoodAndTheNextLoginReopensIt() {
        login("13800000010");
        open(MainActivity.class);
        waitFor(() -> server.online(10));
        open(ModifyInfoActivity.class).findViewById(R.id.modify_info_logout_tv).performClick();
        waitFor(() -> !server.online(10));
        // 60 s covers two 30-second retry periods, so a reconnect timer left running would have
        // brought user 10 back online.
        pass(60000);
        waitFor(() -> true);
        assertFalse(server.online(10));
        LoginAccountActivity account = open(LoginAccountActivity.class);
        ((EditText) account.findViewById(R.id.login_account_account_et)).setText("zhangsan");
        ((EditText) account.findViewById(R.id.login_account_pwd_et)).setText("zs+123456");
        account.findViewById(R.id.login_account_login_tv).performClick();
        // Logging in again reopens the socket without a new main screen, because the still-open
        // MainActivity reacts to the login.
        waitFor(() -> server.online(10));
    }

    @Test
    public void aClosedMainStopsAskingForTheChatAddress() {
        // The main screen goes through its whole lifecycle before the clock moves on 30 s, which
        // is when a live retry would ask for the chat address again.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        pass(30000);
        // 500 ms of real time passes too, for work that runs off the looper and that pass() does
        // not move.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertFalse(server.lastRequest().getPath().endsWith("api/chat/getConnect"));
    }

    @Test
    public void unreadBadgeAndBackgroundNotifications() {
        login("13800000010");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(c);
        View badge = c.get().findViewById(R.id.msg_unread_img);
        waitFor(() -> badge.getVisibility() == View.VISIBLE && server.online(10));
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        Pushes pushes = new Pushes();
        EventBus.getDefault().register(pushes);
        server.say(2, 10, "在吗");
        waitFor(() -> pushes.count == 1);
        EventBus.getDefault().unregister(pushes);
        // While the main screen is in the foreground, a push raises the event but no notification.
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        c.pause().stop();
        // After pause and stop, the clock moves on so the background state settles before the next
        // push.
        pass(500);
        server.say(2, 10, "任务还做吗");
        waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("收到一条消息", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("任务还做吗", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // A system notice is shown as a notification too, and it becomes the first one listed.
        server.notice("系统维护", "今晚22点维护");
        waitFor(() -> "系统维护".equals(shadowOf(nm).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE)));
        assertEquals("今晚22点维护", shadowOf(nm).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
        // The main screen is resumed so that its badge reacts to the read in the chat screen.
        c.start().resume();
        // Reading the chat clears the server's unread count, and with it the badge.
        opened.add(Robolectric.buildActivity(ChatCommonActivity.class, new Intent(app, ChatCommonActivity.class)
                .putExtra(ChatCommonActivity.KEY_TO_UID, "2").putExtra(ChatCommonActivity.KEY_NICKNAME, "悬赏小铺")).setup());
        waitFor(() -> badge.getVisibility() == View.GONE);
    }
}
