/*
 * Tests the task detail screen against the shared test server: loading a task, claiming and
 * re-claiming it, submitting proof with an input and a screenshot, and opening a chat with the
 * publisher. Each test logs a phone in and opens a task id through open, which waits until the
 * task id text is filled. It then acts through click, toastAfter and step, and checks both the
 * screen and the server's stored record. pickScreenshot answers the image picker with a generated
 * PNG through the shadow content resolver, so grantPickerPermissions must come before it. The
 * static helpers are also called from TaskRecordTest to claim a task from outside its own list.
 */
package com.velrilia.cyvalio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velrilia.cyvalio.activity.ChatCommonActivity;
import com.velrilia.cyvalio.activity.ImageDetailsActivity;
import com.velrilia.cyvalio.activity.TaskDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** task detail, claim / re-claim, proof with screenshots, contact the publisher. */
public class TaskDetailTest extends AppTest {
    /**
     * The user whose records these tests read and change on the server.
     */
    static final String PHONE = "13800000010";

    /** Opens the task as its record rows do. */
    static TaskDetailActivity open(String id) {
        // Carries the two extras the screen reads for its title and task id.
        Intent i = new Intent().putExtra("key_title", "任务详情").putExtra("key_task_id", id);
        TaskDetailActivity a = Robolectric.buildActivity(TaskDetailActivity.class, i).setup().get();
        // The task id text stays empty until the detail request answers, so its filling marks the
        // load as done.
        waitFor(() -> text(a, R.id.task_detail_task_id_tv).length() > 0);
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        // Idles the main looper after the click, so work the click posted has run before the
        // caller checks anything.
        a.findViewById(id).performClick();
        shadowOf(a.getMainLooper()).idle();
    }

    static String toastAfter(Runnable action) {
        // Reset first, so a toast from an earlier step cannot satisfy the wait below.
        ShadowToast.reset();
        action.run();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    static View step(Activity a, int row, int id) {
        // Finds a view inside one step row. The index counts laid-out children, so the row must be
        // on screen.
        return ((RecyclerView) a.findViewById(R.id.task_detail_step_recycler)).getChildAt(row).findViewById(id);
    }

    /** Taps the next empty screenshot slot and answers the picker with a 40×30 PNG; waits until the slot is filled. */
    static void pickScreenshot(TaskDetailActivity a, int slot) {
        RecyclerView grid = a.findViewById(R.id.task_detail_recycler);
        // Tapping an empty slot launches a picker for a result. The request is taken from the
        // shadow so its answer can be delivered.
        grid.getChildAt(slot).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // Each slot gets its own content URI (slot 0 uses media id 7, slot 1 uses 8), so
        // registered streams never collide.
        Uri uri = Uri.parse("content://media/external/images/media/" + (slot + 7));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The content resolver returns these PNG bytes when the screen opens the URI.
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // The slot's delete icon turning visible shows the picture was accepted into that slot.
        waitFor(() -> grid.getChildAt(slot).findViewById(R.id.item_task_detail_del_img).getVisibility() == View.VISIBLE);
    }

    static void grantPickerPermissions() {
        // Camera and storage are the permissions the slot tap checks before it starts the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void detailShowsTheServersTask() {
        login(PHONE);
        TaskDetailActivity a = open("101");
        assertEquals("当天结算", text(a, R.id.task_detail_jiesuan_tv));
        assertEquals("新用户下载注册即可", text(a, R.id.task_detail_task_spec_tv));
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.task_detail_notice_recycler)).getChildCount());
        assertEquals("领取任务", text(a, R.id.task_detail_receive_task_tv));
        // unclaimed: the first step's picture is covered, the second ("hiddenqrcode" 2) is not
        assertEquals(View.VISIBLE, step(a, 0, R.id.item_step_img_bg_1).getVisibility());
        assertEquals(View.GONE, step(a, 1, R.id.item_step_img_bg_1).getVisibility());

        // Copying from the first step shows a toast and puts the download link, the server address
        // plus download/letao.apk, on the clipboard.
        assertEquals("链接已复制", toastAfter(() -> step(a, 0, R.id.item_step_copy_tv).performClick()));
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(server.url() + "download/letao.apk", cm.getPrimaryClip().getItemAt(0).getText().toString());

        // Tapping the second step's picture opens the image viewer at position 0, with that step's
        // picture as the first list entry.
        step(a, 1, R.id.item_step_img_1).performClick();
        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageDetailsActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(0, viewer.getIntExtra("key_pos", -1));
        assertEquals(server.url() + "img/step101b.png", viewer.getStringArrayListExtra("key_list").get(0));
    }

    @Test
    public void claimChangesTheStateOnServerAndScreen() {
        login(PHONE);
        TaskDetailActivity a = open("101");
        assertEquals("领取成功", toastAfter(() -> click(a, R.id.task_detail_receive_task_tv)));
        // After the claim, the server record has status 1 and the task's spare count is 56. Giving
        // the task up, as TaskRecordTest does, brings it back to 57.
        assertEquals("1", server.record(PHONE, 101).get("status").getAsString());
        assertEquals(56, server.spareNum(101));
        assertEquals("已领取", text(a, R.id.task_detail_receive_task_tv));
        // One more idle lets the step list redraw; the first step's cover is then hidden, as it is
        // for a claimed task.
        shadowOf(a.getMainLooper()).idle();
        assertEquals(View.GONE, step(a, 0, R.id.item_step_img_bg_1).getVisibility());

        // a closed task says so and a second claim is refused by the server
        TaskDetailActivity closed = open("106");
        assertEquals("已关闭", text(closed, R.id.task_detail_receive_task_tv));
        assertEquals("任务已关闭", toastAfter(() -> click(closed, R.id.task_detail_receive_task_tv)));
        // The refused claim leaves no record for task 106 on the server.
        assertNull(server.record(PHONE, 106));
    }

    @Test
    public void reClaimOfATimedOutTaskShowsTheTimeLimitPopup() {
        // This user's record for task 102 starts at status 5, which the button shows as the
        // re-claim label.
        login("13800000013");
        TaskDetailActivity a = open("102");
        assertEquals("5", server.record("13800000013", 102).get("status").getAsString());
        assertEquals("重新领取", text(a, R.id.task_detail_receive_task_tv));
        // Re-claiming shows the time-limit popup and resets the server record to status 1.
        click(a, R.id.task_detail_receive_task_tv);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("该任务为限时任务，请在30分钟内完成并提交",
                ((TextView) pop.getContentView().findViewById(R.id.common_pop_content_tv)).getText().toString());
        assertEquals("1", server.record("13800000013", 102).get("status").getAsString());
        assertEquals("已领取", text(a, R.id.task_detail_receive_task_tv));
    }

    @Test
    public void submitProofUploadsTheScreenshotAndRecordsIt() {
        grantPickerPermissions();
        login(PHONE);
        TaskDetailActivity a = open("101");
        // Claims first; the toast is waited for but not checked here.
        toastAfter(() -> click(a, R.id.task_detail_receive_task_tv));
        // Opens the upload form. The first input's hint is also the key under which its value is
        // stored.
        click(a, R.id.task_detail_upload_task_tv);
        EditText input = a.findViewById(R.id.task_detail_upload_input_1_et);
        assertEquals("注册手机号", input.getHint().toString());
        input.setText("13911112222");
        pickScreenshot(a, 0);

        // Submitting sets status 2. It stores the input as a JSON object keyed by its hint, and
        // the screenshot URLs as a JSON array string.
        assertEquals("任务提交成功", toastAfter(() -> click(a, R.id.pop_chat_msg_submit_tv)));
        JsonObject rec = server.record(PHONE, 101);
        assertEquals("2", rec.get("status").getAsString());
        assertEquals("{\"注册手机号\":\"13911112222\"}", rec.get("data").getAsString());
        String url = JsonParser.parseString(rec.get("images").getAsString()).getAsJsonArray().get(0).getAsString();
        assertTrue(url, url.startsWith(server.url()));
        // The uploaded file begins with 0xFF 0xD8, the JPEG start-of-image marker, so the picked
        // PNG reached the server as a JPEG.
        byte[] jpeg = server.file(url.substring(server.url().length()));
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        // The button then changes to the review-pending text.
        waitFor(() -> text(a, R.id.task_detail_receive_task_tv).equals("等待审核"));
    }

    @Test
    public void resubmitOfARejectedTaskChecksPermissionsInputsAndScreenshots() {
        login(PHONE);
        // Task 104 was rejected for this user, so the upload button offers resubmission.
        TaskDetailActivity a = open("104");
        assertEquals("重新提交", text(a, R.id.task_detail_upload_task_tv));
        click(a, R.id.task_detail_upload_task_tv);
        RecyclerView grid = a.findViewById(R.id.task_detail_recycler);
        // Before permissions are granted, tapping a slot only shows a toast and opens the app
        // details settings.
        assertEquals("请开启存储，相机权限", toastAfter(() -> grid.getChildAt(0).performClick()));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());

        // Submit checks the input before the screenshots: first it reports the missing ID, then,
        // once the ID is filled, the missing screenshot.
        assertEquals("请填写快看ID", toastAfter(() -> click(a, R.id.pop_chat_msg_submit_tv)));
        ((EditText) a.findViewById(R.id.task_detail_upload_input_1_et)).setText("kk+&2024");
        assertEquals("请上传任务截图", toastAfter(() -> click(a, R.id.pop_chat_msg_submit_tv)));

        // With permissions granted, the slot can now be filled.
        grantPickerPermissions();
        pickScreenshot(a, 0);
        assertEquals("重新提交成功", toastAfter(() -> click(a, R.id.pop_chat_msg_submit_tv)));
        assertEquals("2", server.record(PHONE, 104).get("status").getAsString());
        // The plus sign and ampersand in the input reach the stored data unchanged.
        assertEquals("{\"快看ID\":\"kk+&2024\"}", server.record(PHONE, 104).get("data").getAsString());
    }

    @Test
    public void contactOpensTheChatWithThePublisher() {
        login(PHONE);
        TaskDetailActivity a = open("101");
        // The chat opens with the publisher's uid, the task title as nickname, and the task
        // picture as head image.
        click(a, R.id.task_detail_contact_img);
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatCommonActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2", chat.getStringExtra("key_to_uid"));
        assertEquals("下载乐淘商城注册领红包", chat.getStringExtra("key_nickname"));
        assertEquals(server.url() + "img/task101.png", chat.getStringExtra("key_head_url"));
    }

    @Test
    public void contactWithoutTheDetailOpensNothing() {
        login(PHONE);
        server.dropNext();   // the detail request fails
        // Built directly rather than through open, whose wait for the task id would never end
        // after the failed request.
        TaskDetailActivity a = Robolectric.buildActivity(TaskDetailActivity.class,
                new Intent().putExtra("key_task_id", "101")).setup().get();
        // With no loaded detail there is no publisher to contact, so the click starts no activity.
        click(a, R.id.task_detail_contact_img);
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
