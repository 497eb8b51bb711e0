/*
 * Drives the team and invite screens through the main screen against the test server, signed in as
 * a fixed seeded account. Each test first prepares server data, for example adding accounts under
 * an invite code with signUpUnder, and then logs in. It opens a screen with openFrom, which taps a
 * bottom-bar tab and then the row that starts the target activity. It reads the result with text
 * and shown. Checks that depend on network loads poll with waitFor rather than asserting once,
 * since the screens fill in after their requests return.
 */
package com.velrilia.cyvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velrilia.cyvalio.activity.InviteFriendActivity;
import com.velrilia.cyvalio.activity.MainActivity;
import com.velrilia.cyvalio.activity.MyTeamActivity;
import com.velrilia.cyvalio.widget.bottombar.BottomBarLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** team stats, invite share and copy link, friends list and DaNiu upgrade. */
public class TeamInviteTest extends AppTest {

    /**
     * The signed-in account for most tests; the expected counts below build on its seeded referral
     * tree of three direct invitees and one second-level invitee.
     */
    private static final String ME = "13800000010";   // 张三 ZS1000: invited 李四, 王五, 赵六; 李四 invited 孙七

    /** Opens the main tab, taps the row and starts the screen it opens. */
    private <T extends Activity> T openFrom(int tab, int rowId, Class<T> cls) {
        // setup() runs MainActivity through create, start and resume, so the bottom bar and the
        // tab fragments' rows exist before they are clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomBarLayout) main.findViewById(R.id.bottomBar)).getChildAt(tab).performClick();
        waitFor(() -> true);
        // The new activity is built from the Intent that clickStarts gets for the row click, so it
        // sees whatever extras the row's click passes.
        return Robolectric.buildActivity(cls, clickStarts(main.findViewById(rowId), cls)).setup().get();
    }

    private InviteFriendActivity openInvite() {
        // Every invite test enters from the Mine tab; only the stale-cache case in the DaNiu test
        // enters from Home.
        return openFrom(2, R.id.frag_mine_invite_rl, InviteFriendActivity.class);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps a view and lets ButterKnife's one-click-a-frame guard reset. */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        waitFor(() -> true);
    }

    private void signUpUnder(String code, int n) {
        // Phones are "1390000000" plus i, so n = 3 gives 13900000000 to 13900000002; each call
        // starts again at 0.
        for (int i = 0; i < n; i++) server.signUp("1390000000" + i, code);
    }

    @Test
    public void teamFiguresCountWhoInvitedWhom() {
        signUpUnder("LS1100", 1);   // joins 李四's team, so 张三's team but not his direct members
        login(ME);
        MyTeamActivity team = openFrom(2, R.id.frag_mine_team_ll, MyTeamActivity.class);
        int[] ids = {R.id.my_team_sum_tv, R.id.my_team_first_sum_vip_tv, R.id.my_team_today_first_vip_tv,
                R.id.my_team_yes_first_vip_tv, R.id.my_team_today_sum_vip_tv, R.id.my_team_yesterday_sum_vip_tv,
                R.id.my_team_direct_zongjian_tv, R.id.my_team_direct_manager_tv};
        // Worked example: a team total of 5 is the 3 direct invitees, plus 1 invited by one of
        // them, plus the account just signed up under LS1100. The direct count stays at 3 because
        // the newcomer is not a direct invitee.
        String[] want = {"5", "3", "1", "1", "0", "1", "1", "1"};
        StringBuilder shown = new StringBuilder();
        // All eight fields are re-read on every poll and compared as one space-joined string, so
        // the test passes only when every field is right at the same time. The builder is cleared
        // first because it outlives each poll.
        waitFor(() -> {
            shown.setLength(0);
            for (int id : ids) shown.append(text(team, id)).append(' ');
            return shown.toString().equals(String.join(" ", want) + " ");
        });
    }

    @Test
    public void inviteAsksPermissionsThenSharesAndCopiesTheInviteLink() {
        login(ME);
        InviteFriendActivity invite = openInvite();
        // Without storage and phone permissions, the first tap only toasts and sends the user to
        // this app's settings page.
        tap(invite, R.id.invite_progress_niu_invite_tv);
        assertEquals("请开启存储，电话权限", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(invite).getNextStartedActivity().getAction());

        // The permissions are granted on the application, so the next tap on the same screen opens
        // the share popup.
        shadowOf(invite.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        tap(invite, R.id.invite_progress_niu_invite_tv);
        PopupWindow pop = shadowOf(invite.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.pop_share_wx_tv).performClick();
        // The share button starts a chooser whose wrapped EXTRA_INTENT carries the text; the link
        // ends with the user's own invite code.
        Intent send = shadowOf(invite).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String link = server.url() + "wx/sharePage.html?id=ZS1000";
        assertEquals("乐赚\n来乐赚APP，用手机赚钱\n" + link, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("分享成功!", ShadowToast.getTextOfLatestToast());
        // Sharing also dismisses the popup; this waits for that instead of asserting it at once.
        waitFor(() -> !pop.isShowing());

        tap(invite, R.id.invite_progress_niu_invite_tv);
        shadowOf(invite.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_share_copy_tv).performClick();
        ClipboardManager clip = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts exactly the link from the share text on the clipboard.
        assertEquals(link, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void friendsListPagesByTenAndShowsEmpty() {
        // The nine new friends and the three seeded direct invitees make 12 rows: a first page of
        // 10 and a second page of 2.
        signUpUnder("ZS1000", 9);
        login(ME);
        InviteFriendActivity invite = openInvite();
        tap(invite, R.id.invite_friend_my_friend_tv);
        assertTrue(shown(invite, R.id.invite_friend_my_friend_parent_ll));
        RecyclerView list = invite.findViewById(R.id.invite_friend_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        SmartRefreshLayout more = invite.findViewById(R.id.invite_friend_smartRefreshLayout);
        server.dropNext();   // a failed load-more, then the same page again
        // autoLoadMore returns false while a load is already running, so a true result here shows
        // that the list was idle. The waitFor then retries until a second load can start after the
        // failed one.
        assertTrue(more.autoLoadMore());
        waitFor(more::autoLoadMore);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        int[] cols = {R.id.item_invite_my_friend_name_tv, R.id.item_invite_my_friend_phone_tv,
                R.id.item_invite_my_friend_sum_earn_tv, R.id.item_invite_my_friend_help_earn_tv};
        String[] want = {"李四", "138****0011", "0.00", "1"};   // 李四 invited 孙七
        // Row 11 is the last of the 12. Its phone is masked to the first three and last four
        // digits, and its help-earn column is 1 because this friend invited one user.
        for (int i = 0; i < cols.length; i++) assertEquals(want[i], column(list, cols[i]).get(11));
        assertFalse(shown(invite, R.id.public_empty_parent_rl));

        // This seeded account has no invitees, so its list loads empty and the empty view shows
        // the invite hint.
        login("13800000014");
        InviteFriendActivity none = openInvite();
        waitFor(() -> shown(none, R.id.public_empty_parent_rl));
        assertEquals("暂无好友，快去邀请吧", text(none, R.id.empty_view_spec_tv));
    }

    @Test
    public void daNiuProgressThenUpgradeOnTheServer() {
        login(ME);
        InviteFriendActivity invite = openInvite();
        waitFor(() -> shown(invite, R.id.invite_progress_niu_ll));
        // Worked example: 3 direct invitees against a target of 10 gives 3/10 and 7 remaining (10
        // - 3). The claim button stays hidden until the target is met.
        assertEquals("3/10", text(invite, R.id.invite_num_progress_tv));
        assertEquals("7", text(invite, R.id.invite_less_num_tv));
        assertFalse(shown(invite, R.id.invite_get_niu_tv));

        // Seven more direct invitees reach the target of 10, so a newly opened screen shows the
        // claim button instead of the progress bar.
        signUpUnder("ZS1000", 7);
        InviteFriendActivity full = openInvite();
        waitFor(() -> shown(full, R.id.invite_get_niu_tv));
        assertFalse(shown(full, R.id.invite_progress_niu_ll));
        // The first claim request is dropped, so the screen must toast the failure and keep the
        // button for a retry.
        server.dropNext();
        tap(full, R.id.invite_get_niu_tv);
        waitFor(() -> "领取失败".equals(ShadowToast.getTextOfLatestToast()));
        tap(full, R.id.invite_get_niu_tv);
        waitFor(() -> shown(full, R.id.invite_is_niu_img));
        assertFalse(shown(full, R.id.invite_get_niu_tv));
        // The server record confirms the upgrade independently of what the screen shows.
        assertEquals(1, server.user(ME).get("daniel").getAsInt());

        // From Home the Mine tab hasn't refreshed account_info, which still says daniel 0.
        InviteFriendActivity stale = openFrom(0, R.id.frag_home_invite_rl, InviteFriendActivity.class);
        waitFor(() -> shown(stale, R.id.invite_get_niu_tv));
        // The server already holds daniel 1, so it refuses this second claim with the
        // already-upgraded message.
        tap(stale, R.id.invite_get_niu_tv);
        waitFor(() -> "您已经是大牛了".equals(ShadowToast.getTextOfLatestToast()));

        login(ME);   // a new login stores daniel 1
        InviteFriendActivity upgraded = openInvite();
        // Asserted without waiting: the badge comes from the data the new login stored, not from a
        // later network load.
        assertTrue(shown(upgraded, R.id.invite_is_niu_img));
        assertFalse(shown(upgraded, R.id.invite_progress_niu_ll));
    }
}
