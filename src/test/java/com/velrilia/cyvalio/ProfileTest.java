/*
 * Tests the profile screens while logged in: changing the avatar through the system picker and
 * upload, changing the nickname, logging out from the mine tab, the agreement and privacy web
 * pages, and the hidden entries unlocked by repeated taps. Each test logs in first through
 * modifyInfo or login(), then checks the screen's text and toasts and the user record the server
 * keeps. Every screen is opened through open(), so closeScreens can take each one down after the
 * test. Uploads and profile saves finish asynchronously, so their results are awaited through
 * toasts and server state.
 */
package com.velrilia.cyvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velrilia.cyvalio.activity.LoginMobileActivity;
import com.velrilia.cyvalio.activity.LoginWxActivity;
import com.velrilia.cyvalio.activity.MainActivity;
import com.velrilia.cyvalio.activity.ModifyInfoActivity;
import com.velrilia.cyvalio.activity.ModifyNickNameActivity;
import com.velrilia.cyvalio.activity.WebViewActivity_2;
import com.velrilia.cyvalio.bdutil.MyUtil;
import com.velrilia.cyvalio.constant.MyConstants;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/** change avatar, change nickname, log out, agreement / privacy pages, hidden entries. */
public class ProfileTest extends AppTest {
    private static final String PHONE = "13800000010";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Screens stay registered with EventBus until destroyed: close them for the next test. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    /**
     * A null intent lets Robolectric build the activity's default launch intent.
     */
    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs what the tap posted, so the text, toasts and finishing state can be checked
        // right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private ModifyInfoActivity modifyInfo() {
        // The login has to come before the screen opens, because the screen shows the stored user
        // when it is created.
        login(PHONE);
        return open(ModifyInfoActivity.class, null);
    }

    /** Taps the avatar row and answers the system picker with a 40×30 PNG. */
    private void pickAvatar(ModifyInfoActivity info) {
        click(info, R.id.modify_info_head_parent_ll);
        // The avatar row starts a picker for a result; that request is answered below as the
        // system picker would.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40×30 bitmap encoded as PNG; its width of 40 is checked again on the uploaded file.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The content resolver returns these PNG bytes for the URI the picker result carries.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        // Delivers RESULT_OK with the image's URI to the screen, which then reads the image and
        // uploads it.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private void grantCameraAndStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void changeAvatarUploadsThePickedImage() {
        ModifyInfoActivity info = modifyInfo();
        grantCameraAndStorage();
        pickAvatar(info);
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String avatar = server.user(PHONE).get("avatar").getAsString();
        // The server stores the avatar as a URL under IMG_HOST.
        assertTrue(avatar, avatar.startsWith(MyConstants.IMG_HOST));
        // Removing the host prefix leaves the path under which the server keeps the uploaded file.
        byte[] jpeg = server.file(avatar.substring(MyConstants.IMG_HOST.length()));
        // The stored file is decoded and must still be 40 pixels wide.
        assertEquals(40, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
        // the rest of the profile is sent back as it was
        assertEquals("张三", server.user(PHONE).get("nickname").getAsString());
        assertEquals("认真做任务", server.user(PHONE).get("sign").getAsString());
    }

    @Test
    public void avatarNeedsPermissionsAndReportsAFailedUpload() {
        ModifyInfoActivity info = modifyInfo();
        String before = server.user(PHONE).get("avatar").getAsString();
        click(info, R.id.modify_info_head_parent_ll);
        assertEquals("请开启存储，相机权限", ShadowToast.getTextOfLatestToast());
        // Without camera and storage permission, the tap gives a toast and the app's settings page
        // instead of the picker.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(info).getNextStartedActivity().getAction());

        grantCameraAndStorage();
        // With uploads failing, the avatar row reports failure and the server's avatar stays as it
        // was.
        server.setUploadDown(true);
        pickAvatar(info);
        waitFor(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, server.user(PHONE).get("avatar").getAsString());
    }

    @Test
    public void changeNicknameAfterTheAvatarKeepsBoth() {
        ModifyInfoActivity info = modifyInfo();
        grantCameraAndStorage();
        pickAvatar(info);
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String avatar = server.user(PHONE).get("avatar").getAsString();
        ShadowToast.reset();
        Intent intent = clickStarts(info.findViewById(R.id.modify_info_nick_rl), ModifyNickNameActivity.class);
        ModifyNickNameActivity nick = open(ModifyNickNameActivity.class, intent);
        EditText et = nick.findViewById(R.id.modify_nick_name_et);
        // The current nickname is shown as the hint, not as text, so the field starts out empty.
        assertEquals("张三", et.getHint().toString());
        click(nick, R.id.public_more_ll);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // An empty name is refused with a toast and the screen stays open.
        assertFalse(nick.isFinishing());

        // The name contains a "+", and the checks below require it to reach both the screen and
        // the server unchanged.
        et.setText("张三+丰");
        click(nick, R.id.public_more_ll);
        assertTrue(nick.isFinishing());
        // The info screen shows the new name before the save reaches the server, which is why the
        // toast is awaited only after this check.
        assertEquals("张三+丰", text(info, R.id.modify_info_nick_tv));
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("张三+丰", server.user(PHONE).get("nickname").getAsString());
        assertEquals(avatar, server.user(PHONE).get("avatar").getAsString());
        // The earlier avatar and the unchanged sex and sign are sent along with the new name, so
        // none of them is lost.
        assertEquals(1, server.user(PHONE).get("sex").getAsInt());
        assertEquals("认真做任务", server.user(PHONE).get("sign").getAsString());
    }

    private MainActivity mineTab() {
        MainActivity main = open(MainActivity.class, null);
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        waitFor(() -> main.findViewById(R.id.frag_mine_user_info_rl) != null);
        return main;
    }

    @Test
    public void logOutFromMine() {
        login(PHONE);
        // Sets both tokens so the test can check that logout clears each of them to an empty
        // string.
        MyApplication.getInstance().setMlbxGameToken("game-token");
        MyApplication.getInstance().setMlbxTaskToken("task-token");
        MainActivity main = mineTab();
        // Waits for both the socket and the profile name, so that logout has both to undo.
        waitFor(() -> server.online(10) && "张三".equals(text(main, R.id.frag_mine_name_tv)));
        Intent intent = clickStarts(main.findViewById(R.id.frag_mine_user_info_rl), ModifyInfoActivity.class);
        ModifyInfoActivity info = open(ModifyInfoActivity.class, intent);
        click(info, R.id.modify_info_logout_tv);
        // The info screen finishes, and the mine tab behind it shows the logged-out state.
        assertTrue(info.isFinishing());
        assertFalse(MyUtil.isLogin(app));
        assertNull(MyUtil.getUserInfo(app).getId());
        assertEquals("", MyApplication.getInstance().getMlbxGameToken());
        assertEquals("", MyApplication.getInstance().getMlbxTaskToken());
        assertEquals("未登录", text(main, R.id.frag_mine_name_tv));
        assertEquals(View.VISIBLE, main.findViewById(R.id.frag_mine_login_tv).getVisibility());
        waitFor(() -> !server.online(10));   // the chat socket closes (MainLiveTest: for good)
        // gated rows need a login again
        click(main, R.id.frag_mine_withdraw_ll);
        // The withdraw row is gated again, and tapping the user row opens the WeChat login screen.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        clickStarts(main.findViewById(R.id.frag_mine_user_info_rl), LoginWxActivity.class);
    }

    @Test
    public void agreementAndPrivacyPages() {
        ModifyInfoActivity info = modifyInfo();
        String[][] pages = {{"用户协议", MyConstants.USER_AGREEMENT}, {"隐私服务", MyConstants.SECRET_SERVICE}};
        int[] rows = {R.id.modify_info_agreement_tv, R.id.modify_info_service_tv};
        for (int i = 0; i < rows.length; i++) {
            Intent intent = clickStarts(info.findViewById(rows[i]), WebViewActivity_2.class);
            assertEquals(pages[i][1], intent.getStringExtra("key_web_url"));
            WebViewActivity_2 web = open(WebViewActivity_2.class, intent);
            assertEquals(pages[i][0], text(web, R.id.public_title_tv));
        }
    }

    @Test
    public void hiddenTestPageAndPhoneLogin() {
        ModifyInfoActivity info = modifyInfo();
        assertEquals("当前版本 V2.1.0", text(info, R.id.modify_info_version_tv));
        // Five taps leave the test panel hidden; the sixth tap shows it.
        for (int i = 0; i < 5; i++) click(info, R.id.modify_info_version_tv);
        assertEquals(View.GONE, info.findViewById(R.id.test_ll).getVisibility());
        click(info, R.id.modify_info_version_tv);
        assertEquals(View.VISIBLE, info.findViewById(R.id.test_ll).getVisibility());
        ((EditText) info.findViewById(R.id.test_et)).setText(MyConstants.LIST_MONEY);
        Intent web = clickStarts(info.findViewById(R.id.test_tv), WebViewActivity_2.class);
        assertEquals(MyConstants.LIST_MONEY, web.getStringExtra("key_web_url"));

        // logged out, the sixth tap on the customer-service row opens phone login
        click(info, R.id.modify_info_logout_tv);
        MainActivity main = mineTab();
        // While logged out, each of the first five taps shows the login toast.
        for (int i = 0; i < 5; i++) click(main, R.id.frag_mine_kefu_rl);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Draining every started intent proves none of the first five taps opened phone login, and
        // leaves the queue empty for the check on the sixth tap.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals(LoginMobileActivity.class.getName(), i.getComponent().getClassName());
        }
        clickStarts(main.findViewById(R.id.frag_mine_kefu_rl), LoginMobileActivity.class);
    }
}
