/*
 * Tests the chat features against the stub server: opening customer service, text chat with pushes
 * and read receipts, failed sends and older-page loading, picture upload, reporting a peer, and
 * the message center. mine logs in, starts MainActivity, waits until the server sees the app's
 * socket and switches to the Mine tab, and the other screens are opened from there. row, rows and
 * texts flatten the visible texts of list rows so whole rows can be compared as strings.
 * lastMessage and the other server queries read what the stub server stored, so each action is
 * checked both on screen and on the server.
 */
package com.velrilia.cyvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velrilia.cyvalio.activity.ChatCommonActivity;
import com.velrilia.cyvalio.activity.ImageDetailsActivity;
import com.velrilia.cyvalio.activity.MainActivity;
import com.velrilia.cyvalio.activity.MessageActivity;
import com.velrilia.cyvalio.activity.MsgOfficialActivity;
import com.velrilia.cyvalio.activity.MsgSystemNoticeActivity;
import com.velrilia.cyvalio.constant.MyConstants;
import com.velrilia.cyvalio.widget.bottombar.BottomBarLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;


/** text chat, picture, report, customer service, message center. */
public class ChatTest extends AppTest {

    /**
     * Server user ids: ME is the logged-in account, KEFU customer service and SHOP the shop peer
     * in the message center.
     */
    private static final int ME = 10, KEFU = 1, SHOP = 2;

    /** 张三 logged in, Main up with its chat socket, on the Mine tab. */
    private MainActivity mine() {
        login("13800000010");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Pushes from the server in later steps need the app's chat socket, so the helper waits
        // until the server reports ME online.
        waitFor(() -> server.online(ME));
        // Child 2 of the bottom bar is the Mine tab.
        click(((BottomBarLayout) main.findViewById(R.id.bottomBar)).getChildAt(2));
        return main;
    }

    /** Mine → customer service: the chat with its history synced. */
    private ChatCommonActivity kefuChat() {
        ChatCommonActivity chat = open(ChatCommonActivity.class, clickStarts(mine().findViewById(R.id.frag_mine_kefu_rl), ChatCommonActivity.class));
        // At least one row means the synced history has arrived.
        waitFor(() -> list(chat).getAdapter().getItemCount() > 0);
        return chat;
    }

    /** Mine → messages. */
    private MessageActivity messageCenter() {
        MessageActivity center = open(MessageActivity.class, clickStarts(mine().findViewById(R.id.frag_mine_message_rl), MessageActivity.class));
        // The server seeds four sessions for this account.
        waitFor(() -> list(center).getAdapter().getItemCount() == 4);
        return center;
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Clicks, then lets the main looper run (ButterKnife takes one click per frame). */
    private static void click(View view) {
        view.performClick();
        // Running the looper once lets the queued re-enable run, so the next click is not
        // swallowed.
        waitFor(() -> true);
    }

    /** Lets the app finish its requests: runs the main looper until none came for 300 ms. */
    private void quiet() {
        // Returns once the server's last request has stayed the same for 300 ms.
        settled(server::lastRequest);
    }

    private static RecyclerView list(Activity a) {
        // Picks the list by screen type, so one helper serves both the message center and the chat
        // screens.
        return a.findViewById(a instanceof MessageActivity ? R.id.message_recycler : R.id.chat_msg_recycler);
    }

    /** Row i of the list, all rows laid out. */
    private static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.getChildAt(i);
    }

    /** The shown texts of each row, joined by "|". */
    private static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Iterates by adapter count but reads laid-out children, which match because row lays out
        // every row.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) out.add(String.join("|", texts(row(list, i), new ArrayList<>())));
        return out;
    }

    private static List<String> texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        // Any TextView subclass counts, and empty texts are kept, so a row's joined string keeps a
        // slot for each visible text view.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    private String lastMessage(String field) {
        JsonArray all = server.messages(KEFU, ME);
        // The last element of the server's array is the newest message; an empty history would
        // throw.
        return all.get(all.size() - 1).getAsJsonObject().get(field).getAsString();
    }

    @Test
    public void customerServiceOpensItsChatOrSaysItIsBusy() {
        MainActivity main = mine();
        // Waits for startup requests to finish first, so that the dropped request is the
        // customer-service one.
        quiet();
        server.dropNext();
        click(main.findViewById(R.id.frag_mine_kefu_rl));
        waitFor(() -> "客服繁忙中...".equals(ShadowToast.getTextOfLatestToast()));

        // The next request is served normally, so the second click opens the chat.
        Intent intent = clickStarts(main.findViewById(R.id.frag_mine_kefu_rl), ChatCommonActivity.class);
        assertEquals("在线客服", intent.getStringExtra(ChatCommonActivity.KEY_NICKNAME));
        assertEquals(String.valueOf(KEFU), intent.getStringExtra(ChatCommonActivity.KEY_TO_UID));
        assertTrue(intent.getBooleanExtra(ChatCommonActivity.KEY_IS_KEFU, false));
    }

    @Test
    public void textChatShowsTheHistorySendsAndTakesPushes() {
        ChatCommonActivity chat = kefuChat();
        RecyclerView list = list(chat);
        assertEquals("在线客服", ((TextView) chat.findViewById(R.id.public_title_tv)).getText().toString());
        // The more button, used for reporting in peer chats, is hidden in the customer-service
        // chat.
        assertEquals(View.GONE, chat.findViewById(R.id.public_more_ll).getVisibility());
        // Only the end of the row is compared, because other texts such as the sender precede the
        // message.
        assertTrue(rows(list).get(0).endsWith("|您好，有什么可以帮您？"));

        // Typed text reaches the server as typed, "+ % &" included.
        ((EditText) chat.findViewById(R.id.chat_msg_et)).setText("奖励2+3=5元，好评100%，A&B");
        click(chat.findViewById(R.id.chat_msg_send_tv));
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(rows(list).get(1).endsWith("|奖励2+3=5元，好评100%，A&B"));
        // The stored text matches exactly, which shows the form encoding keeps plus, percent and
        // ampersand.
        assertEquals("奖励2+3=5元，好评100%，A&B", lastMessage("data"));
        assertEquals(String.valueOf(ME), lastMessage("from_id"));

        // Customer service reads it: the socket tells the app, and the row's read label changes.
        String unread = ((TextView) row(list, 1).findViewById(R.id.item_chat_common_right_state_tv)).getText().toString();
        // The server marks the message read and tells the app over the socket, which changes the
        // right-side state label.
        server.read(KEFU, ME);
        waitFor(() -> !unread.equals(((TextView) row(list, 1).findViewById(R.id.item_chat_common_right_state_tv)).getText().toString()));

        server.say(KEFU, ME, "已经在加急审核了");
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("已经在加急审核了", rows(list).get(2));
        assertEquals("2", lastMessage("is_read"));
    }

    @Test
    public void emptyOrFailedSendsAreToldAndPullDownLoadsOlderRows() {
        // Eleven stored messages plus the greeting make 12 rows.
        for (int i = 1; i <= 11; i++) server.say(KEFU, ME, "消息" + i);
        ChatCommonActivity chat = kefuChat();
        assertEquals(12, list(chat).getAdapter().getItemCount());
        // Waits for pending requests so that the dropped request is the send below.
        quiet();
        click(chat.findViewById(R.id.chat_msg_send_tv));
        // An empty message is refused with a toast before any request.
        assertEquals("发送消息不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) chat.findViewById(R.id.chat_msg_et)).setText("在吗");
        server.dropNext();
        click(chat.findViewById(R.id.chat_msg_send_tv));
        waitFor(() -> "发送失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed send adds nothing on the server.
        assertEquals(12, server.messages(KEFU, ME).size());

        // Opened again, the chat shows the newest 10 stored rows; pulling down brings the rest.
        ChatCommonActivity again = open(ChatCommonActivity.class, chat.getIntent());
        RecyclerView list = list(again);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Row 9 is the newest stored message, so the window holds the 10 latest rows.
        assertTrue(rows(list).get(9).endsWith("消息11"));
        SmartRefreshLayout refresh = again.findViewById(R.id.chat_msg_smartRefreshLayout);
        assertTrue(refresh.autoRefresh());
        // The pull adds the two older rows: 10 + 2 = 12.
        assertEquals(12, list.getAdapter().getItemCount());
        assertTrue(rows(list).get(0).endsWith("|您好，有什么可以帮您？"));
        // With every row loaded, a further pull does not start.
        assertFalse(refresh.autoRefresh());
    }

    @Test
    public void aPickedPictureIsUploadedSentAndOpensInTheViewer() throws Exception {
        ChatCommonActivity chat = kefuChat();
        RecyclerView list = list(chat);
        click(chat.findViewById(R.id.chat_msg_add_img));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_msg_img_parent_ll).getVisibility());
        click(chat.findViewById(R.id.chat_msg_pic_tv));
        // Without storage and camera permissions the picture button only shows a toast.
        assertEquals("请开启存储，相机权限", ShadowToast.getTextOfLatestToast());

        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Clears the queue so the next started activity is the picker this click opens.
        shadowOf(chat.getApplication()).clearNextStartedActivities();
        click(chat.findViewById(R.id.chat_msg_pic_tv));
        Intent pick = shadowOf(chat.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        File photo = new File(chat.getCacheDir(), "photo.png");
        // A 40 x 30 solid PNG is enough; only its arrival on the server as a JPEG is checked.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The picture row appears at once, before the upload finishes.
        assertEquals(2, list.getAdapter().getItemCount());

        // Uploaded under peer uid + millis as a JPEG, then sent as a pic message with its URL.
        waitFor(() -> server.messages(KEFU, ME).size() == 2);
        assertEquals("pic", lastMessage("msgtype"));
        String url = lastMessage("data");
        assertTrue(url, url.startsWith(MyConstants.IMG_HOST + KEFU));
        // The stored file is keyed by the URL's path after the image host.
        byte[] file = server.file(url.substring(MyConstants.IMG_HOST.length()));
        // A JPEG starts with bytes FF D8: (0xFF << 8) | 0xD8 = 0xFFD8, which shows the PNG was
        // re-encoded.
        assertEquals(0xFFD8, (file[0] & 0xFF) << 8 | file[1] & 0xFF);

        quiet();
        // Once requests settle the row count is still 2, so the upload and send add no duplicate
        // row.
        assertEquals(2, list.getAdapter().getItemCount());
        Intent viewer = clickStarts(row(list, 1).findViewById(R.id.item_chat_right_pic_content_img), ImageDetailsActivity.class);
        assertEquals(Collections.singletonList(url), viewer.getStringArrayListExtra("key_list"));
    }

    @Test
    public void reportingAPeerNeedsAReasonAndIsRecorded() {
        MessageActivity center = messageCenter();
        // Row 0 of the message center is the shop session, whose chat offers reporting.
        ChatCommonActivity chat = open(ChatCommonActivity.class, clickStarts(row(list(center), 0), ChatCommonActivity.class));
        waitFor(() -> list(chat).getAdapter().getItemCount() == 1);
        click(chat.findViewById(R.id.public_more_ll));
        View more = shadowOf(chat.getApplication()).getLatestPopupWindow().getContentView();
        click(more.findViewById(R.id.pop_chat_msg_jubao_tv));
        PopupWindow report = shadowOf(chat.getApplication()).getLatestPopupWindow();
        View pop = report.getContentView();
        // Box 2 requires a typed reason, so submitting before typing is refused.
        click(pop.findViewById(R.id.pop_chat_msg_jvbao_2_ll));
        click(pop.findViewById(R.id.pop_chat_msg_submit_tv));
        assertEquals("请填写举报的原因", ShadowToast.getTextOfLatestToast());
        ((EditText) pop.findViewById(R.id.pop_chat_msg_jvbao_reason_2_et)).setText("冒充官方+骗取100%押金&");
        click(pop.findViewById(R.id.pop_chat_msg_submit_tv));
        // The popup closes on a valid submit, before the server reply arrives.
        assertFalse(report.isShowing());
        waitFor(() -> "投诉举报成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server stores the reason exactly as typed, symbols included.
        assertEquals(Collections.singletonList("冒充官方+骗取100%押金&"), server.complaints(ME, SHOP));

        // box 1 sends its own reason; a popup opened again has none picked
        Supplier<View> reopen = () -> {
            click(chat.findViewById(R.id.public_more_ll));
            click(shadowOf(chat.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_chat_msg_jubao_tv));
            return shadowOf(chat.getApplication()).getLatestPopupWindow().getContentView();
        };
        View again = reopen.get();
        click(again.findViewById(R.id.pop_chat_msg_jvbao_1_ll));
        click(again.findViewById(R.id.pop_chat_msg_submit_tv));
        waitFor(() -> server.complaints(ME, SHOP).size() == 2);
        click(reopen.get().findViewById(R.id.pop_chat_msg_submit_tv));
        assertEquals("请填写举报的原因", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messageCenterListsSessionsOpensThemAndDeletes() {
        MessageActivity center = messageCenter();
        RecyclerView list = list(center);
        List<String> rows = rows(list);
        // Only the start and end of the shop row are fixed; its middle texts vary.
        assertTrue(rows.get(0), rows.get(0).startsWith("1|悬赏小铺|") && rows.get(0).endsWith("|截图请按步骤二的要求提交哦"));
        assertEquals(Arrays.asList("在线客服|官方|您好，有什么可以帮您？", "官方消息|官方|新版任务大厅上线啦，快去看看吧",
                "系统通知|官方|您的提现申请已到账"), rows.subList(1, 4));

        assertEquals(String.valueOf(SHOP), clickStarts(row(list, 0), ChatCommonActivity.class).getStringExtra(ChatCommonActivity.KEY_TO_UID));
        // Opening the session removes the leading text of its row, which then starts with the
        // name.
        assertTrue(rows(list).get(0).startsWith("悬赏小铺|"));
        assertTrue(clickStarts(row(list, 1), ChatCommonActivity.class).getBooleanExtra(ChatCommonActivity.KEY_IS_KEFU, false));
        clickStarts(row(list, 2), MsgOfficialActivity.class);
        clickStarts(row(list, 3), MsgSystemNoticeActivity.class);

        // A long press opens the delete popup for the row.
        row(list, 0).performLongClick();
        View pop = shadowOf(center.getApplication()).getLatestPopupWindow().getContentView();
        click(pop.findViewById(R.id.pop_chat_list_del_tv));
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(rows(list).get(0).startsWith("在线客服|"));
        // Deleting also removes the session on the server.
        assertFalse(server.sessions(ME).contains(SHOP));
    }
}
