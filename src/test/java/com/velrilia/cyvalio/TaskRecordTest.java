/*
 * Checks the task record lists: the four my-task fragments, hosted in a plain FragmentActivity,
 * and the Mlbx record screen opened from the Mine tab. Rows are read as flattened text by texts
 * and row. rows waits until both the adapter count and the laid-out child count reach the expected
 * number, which also covers waiting for an emptied list. Some tests change records through
 * TaskDetailTest's helpers, or by posting to the server directly with claimNew, and then watch the
 * lists reload. openMlbx returns the activity controller rather than the activity, so a test can
 * recreate it.
 */
package com.velrilia.cyvalio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velrilia.cyvalio.activity.MainActivity;
import com.velrilia.cyvalio.activity.TaskDetailActivity;
import com.velrilia.cyvalio.activity.TaskRecordMlbxActivity;
import com.velrilia.cyvalio.activity.WebViewActivity_2;
import com.velrilia.cyvalio.fragment.TaskFailedFragment;
import com.velrilia.cyvalio.fragment.TaskSuccessFragment;
import com.velrilia.cyvalio.fragment.TaskWaitSubmitFragment;
import com.velrilia.cyvalio.fragment.TaskWaitVerifyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** my task records (fragments hosted as a caller would), Mlbx task records. */
public class TaskRecordTest extends AppTest {
    /**
     * Same user as TaskDetailTest, so task 101 claimed there lands in this user's records.
     */
    static final String PHONE = "13800000010";

    /** The visible texts of a view, in order. */
    static String texts(View v) {
        // A hidden or gone view contributes nothing, and neither do its children.
        if (v.getVisibility() != View.VISIBLE) return "";
        // Every TextView, subclasses included, yields its text plus one space. A row therefore
        // reads as its texts joined by single spaces, with one trailing space.
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder sb = new StringBuilder();
        // Children are visited in index order; a view that is neither text nor a group yields
        // nothing.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    static String row(RecyclerView list, int pos) {
        // Trims the trailing space that texts leaves.
        return texts(list.getChildAt(pos)).trim();
    }

    static RecyclerView rows(Fragment f, int id, int count) {
        RecyclerView list = f.getView().findViewById(id);
        // Both counts must match, the adapter's items and the children actually laid out, because
        // row reads laid-out children.
        waitFor(() -> list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        return list;
    }

    @Test
    public void myTaskRecordTabsListTheServersRecords() {
        login(PHONE);
        Fragment waitSubmit = new TaskWaitSubmitFragment(), waitVerify = new TaskWaitVerifyFragment();
        Fragment success = new TaskSuccessFragment(), failed = new TaskFailedFragment();
        // nothing in the app hosts them: a plain activity shows them as a caller would
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // All four share android.R.id.content, and each is later read through its own view.
        // commitNow makes every fragment's view exist before the loop moves on.
        for (Fragment f : new Fragment[]{waitSubmit, waitVerify, success, failed}) {
            a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        }

        // The success and failed fragments use the same recycler id as the wait-submit one.
        RecyclerView ok = rows(success, R.id.frag_wait_submit_recycler, 1);
        // Title, a yyyy-mm-dd date, one more loosely matched token, the 5.00 amount, and the
        // approved state.
        assertTrue(row(ok, 0), row(ok, 0).matches("试玩仙侠手游到10级 \\d{4}-\\d\\d-\\d\\d \\S+ 5\\.00元 审核通过"));
        RecyclerView no = rows(failed, R.id.frag_wait_submit_recycler, 1);
        // Title, two loosely matched tokens, the rejection reason, and the failed state.
        assertTrue(row(no, 0), row(no, 0).matches("短视频APP签到7天 \\S+ \\S+ 截图不清晰，请重新提交 审核失败"));
        // Zero rows: the wait-submit tab shows its empty text and the wait-verify tab its empty
        // view.
        rows(waitSubmit, R.id.frag_wait_submit_recycler, 0);
        assertEquals("暂无待提交的任务", ((TextView) waitSubmit.getView().findViewById(R.id.empty_view_spec_tv)).getText().toString());
        assertEquals(View.VISIBLE, waitVerify.getView().findViewById(R.id.public_empty_parent_rl).getVisibility());

        // Tapping the failed row opens the task detail for task 104, with the task title as the
        // screen title.
        no.getChildAt(0).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("104", detail.getStringExtra("key_task_id"));
        assertEquals("短视频APP签到7天", detail.getStringExtra("key_title"));
    }

    @Test
    public void claimReloadsWaitSubmitAndGiveUpRemovesTheRecord() {
        login(PHONE);
        Fragment waitSubmit = new TaskWaitSubmitFragment();
        // Hosted in a throwaway activity; only the fragment is kept and watched.
        Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager()
                .beginTransaction().add(android.R.id.content, waitSubmit).commitNow();
        rows(waitSubmit, R.id.frag_wait_submit_recycler, 0);

        // Claiming on the detail screen makes this separately hosted fragment's list go from zero
        // rows to one.
        TaskDetailActivity detail = TaskDetailTest.open("101");
        TaskDetailTest.click(detail, R.id.task_detail_receive_task_tv);
        RecyclerView list = rows(waitSubmit, R.id.frag_wait_submit_recycler, 1);
        assertTrue(row(list, 0), row(list, 0).startsWith("下载乐淘商城注册领红包"));
        assertEquals(56, server.spareNum(101));

        // Tapping the row's state text gives the task up. The list empties, the server record is
        // deleted, and the spare count returns to 57.
        list.getChildAt(0).findViewById(R.id.item_task_wait_submit_state_tv).performClick();
        rows(waitSubmit, R.id.frag_wait_submit_recycler, 0);
        assertNull(server.record(PHONE, 101));
        assertEquals(57, server.spareNum(101));
    }

    @Test
    public void mlbxTaskRecordsFromMineGiveUpAndOpenTheTaskPage() {
        login("13800000013");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        shadowOf(main.getMainLooper()).idle();
        // Clicking Mine's Mlbx row first obtains a task token, which must be non-empty, and only
        // then starts the record screen.
        main.findViewById(R.id.frag_mine_mlbx_task_record_ll).performClick();
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        String token = MyApplication.getInstance().getMlbxTaskToken();
        assertFalse(token.isEmpty());
        TaskRecordMlbxActivity a = Robolectric.buildActivity(TaskRecordMlbxActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        ViewPager pager = a.findViewById(R.id.mlbx_task_record_viewPager);
        // Page 4 lists timed-out records; the fragment at index 4 of the manager is read as that
        // page.
        pager.setCurrentItem(4);
        RecyclerView timedOut = rows(a.getSupportFragmentManager().getFragments().get(4), R.id.frag_mlbx_recycler, 1);
        assertEquals("关注公众号领红包 0.80 已超时", row(timedOut, 0));
        pager.setCurrentItem(0);
        RecyclerView doing = rows(a.getSupportFragmentManager().getFragments().get(0), R.id.frag_mlbx_recycler, 1);
        // The under-way row ends with its give-up button text.
        assertEquals("试玩仙侠手游到10级 5.00 放弃任务", row(doing, 0));

        // Tapping the row opens the task's single page, whose address carries the token and task
        // id 103.
        doing.getChildAt(0).performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity_2.class.getName(), page.getComponent().getClassName());
        assertEquals(server.url() + "taskSinglePage?molibx_api_token=" + token + "&task_id=103", page.getStringExtra("key_web_url"));

        // Give-up asks for confirmation in a popup; only pressing its OK button removes the server
        // record.
        doing.getChildAt(0).findViewById(R.id.item_mlbx_task_record_give_up_tv).performClick();
        PopupWindow ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("确定要放弃该任务吗？放弃后需要重新领取",
                ((TextView) ask.getContentView().findViewById(R.id.pop_common_content_tv)).getText().toString());
        ask.getContentView().findViewById(R.id.pop_common_ok_tv).performClick();
        waitFor(() -> server.record("13800000013", 103) == null);
        // The list reloads and the given-up row is gone.
        rows(a.getSupportFragmentManager().getFragments().get(0), R.id.frag_mlbx_recycler, 0);
    }

    /** The user takes this many new tasks on the server, as the task page's claim does. */
    private void claimNew(String phone, int count) {
        // Logs the phone in on the server side only; the app's own login is done separately by the
        // caller.
        String token = server.login(phone);
        for (int i = 1; i <= count; i++) {
            // Each round publishes a new task and claims it with the token, requiring code 200 in
            // the reply body.
            assertTrue(post(token, "api/getTask", "taskid", server.publishTask("新任务" + i, "1.00", 1) + "").contains("\"code\":200"));
        }
    }

    /** The Mlbx task records as Mine opens them, once it has the task token. */
    static ActivityController<TaskRecordMlbxActivity> openMlbx() {
        // Follows the user's path: Mine tab, an idle, then the Mlbx row, whose started intent
        // builds the record screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        shadowOf(main.getMainLooper()).idle();
        Intent open = clickStarts(main.findViewById(R.id.frag_mine_mlbx_task_record_ll), TaskRecordMlbxActivity.class);
        // Returned after setup but as a controller, so callers can get the activity or recreate
        // it.
        return Robolectric.buildActivity(TaskRecordMlbxActivity.class, open).setup();
    }

    @Test
    public void mlbxLoadMoreAsksAgainForAFailedPage() {
        claimNew("13800000013", 10);   // 11 under way: a page of 10, then 1
        login("13800000013");
        Fragment doing = openMlbx().get().getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = doing.getView().findViewById(R.id.frag_mlbx_recycler);
        // The first page holds ten of the eleven records.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        SmartRefreshLayout more = doing.getView().findViewById(R.id.frag_mlbx_smartRefreshLayout);
        // The load-more request for page 2 fails.
        server.dropNext();
        assertTrue(more.autoLoadMore());
        waitFor(more::autoLoadMore);   // the failed load has ended; this one asks for page 2 again
        // The repeated request for page 2 brings in the eleventh record.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void mlbxTaskRecordsKeepTheirStateWhenRecreated() {
        login("13800000013");
        ActivityController<TaskRecordMlbxActivity> c = openMlbx();
        ((ViewPager) c.get().findViewById(R.id.mlbx_task_record_viewPager)).setCurrentItem(4);
        c.recreate();   // as after a configuration change
        // After recreation, the page-4 fragment is found by the tag FragmentPagerAdapter gives its
        // pages: android:switcher: plus the pager id and position. The restored fragment must
        // still list the timed-out row.
        Fragment timedOut = c.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mlbx_task_record_viewPager + ":4");
        assertEquals("关注公众号领红包 0.80 已超时", row(rows(timedOut, R.id.frag_mlbx_recycler, 1), 0));
    }
}
