/*
 * Tests the Mine tab and the income screens it opens: profile summary, ledger, withdraw form,
 * withdraw records and the income period tabs. Each test logs in the seeded user ZHANG, opens a
 * screen through MainActivity or builds it directly, and waits with waitFor for its server
 * answers. mine switches MainActivity to its third bottom tab, and open builds the activity from
 * the exact Intent a click started, so screens receive the same extras they would in the app.
 * Server state is read back through server.user and server.withdrawals to prove what a form did or
 * did not send.
 */
package com.velrilia.cyvalio;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velrilia.cyvalio.activity.AccountDetailActivity;
import com.velrilia.cyvalio.activity.LoginWxActivity;
import com.velrilia.cyvalio.activity.MainActivity;
import com.velrilia.cyvalio.activity.MyIncomeActivity;
import com.velrilia.cyvalio.activity.WithdrawActivity;
import com.velrilia.cyvalio.activity.WithdrawRecordActivity;
import com.velrilia.cyvalio.bdutil.MyUtil;
import com.velrilia.cyvalio.bdutil.SharedPreferencesUtil;
import com.velrilia.cyvalio.event.LogoutEvent;
import com.velrilia.cyvalio.widget.bottombar.BottomBarLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Mine summary, income detail, withdraw, withdraw records, income screen. */
public class IncomeTest extends AppTest {

    /**
     * The seeded user with a profile, a 35.50 balance, two withdrawals and four ledger rows, as
     * the assertions below rely on.
     */
    private static final String ZHANG = "13800000010";

    private ActivityController<MainActivity> mine() {
        // getChildAt(2) is the third bottom tab, Mine.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomBarLayout) c.get().findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        // Lets the tab switch and its fragment settle before the caller reads views.
        waitFor(() -> true);
        return c;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Clicks and lets the main looper run, so ButterKnife's debounce takes the next click. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view and starts the screen it opens. */
    private static <T extends Activity> T open(View view, Class<T> cls) {
        // Builds the screen from the Intent the click started, so it gets that click's extras.
        return Robolectric.buildActivity(cls, clickStarts(view, cls)).setup().get();
    }

    private static int count(Activity a, int recyclerId) {
        return ((RecyclerView) a.findViewById(recyclerId)).getAdapter().getItemCount();
    }

    @Test
    public void mineShowsPlaceholdersThenTheServersProfileAndResetsOnLogout() {
        MainActivity main = mine().get();
        assertEquals("未登录", text(main, R.id.frag_mine_name_tv));
        assertEquals("登录后查看邀请码", text(main, R.id.frag_mine_code_tv));
        assertEquals("--", text(main, R.id.frag_mine_today_earn_tv));
        assertEquals("--", text(main, R.id.frag_mine_account_money_tv));
        // autoRefresh returns false while logged out, so pull-to-refresh is refused.
        assertFalse(((SmartRefreshLayout) main.findViewById(R.id.frag_mine_smartRefreshLayout)).autoRefresh());
        for (int id : new int[]{R.id.frag_mine_today_earn_detail_ll, R.id.frag_mine_withdraw_ll}) {
            click(main, id);
            // Both the earnings detail and withdraw entries stop at the login toast.
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        }

        // A stale cached balance is replaced by the server's, which is also kept as account_info.
        login(ZHANG);
        // The cached balance is changed from 35.50 to 0.01 so the test can tell whether the screen
        // kept the cache or took the server's value.
        SharedPreferencesUtil.getInstance(main).saveInfo("account_info",
                server.user(ZHANG).toString().replace("\"35.50\"", "\"0.01\""));
        // A new activity is built so the Mine tab reads the doctored cache and then asks the
        // server.
        main = mine().get();
        MainActivity m = main;
        waitFor(() -> text(m, R.id.frag_mine_account_money_tv).equals("35.50"));
        waitFor(() -> text(m, R.id.frag_mine_today_earn_tv).equals("1.00"));
        assertEquals("张三", text(main, R.id.frag_mine_name_tv));
        assertEquals("普通用户", text(main, R.id.frag_mine_role_tv));
        // getUserInfo reads the stored account_info, which now carries the server's balance and
        // not 0.01.
        assertEquals("35.50", MyUtil.getUserInfo(main).getBalance());

        // An expired login: the refused profile opens the login screen and stops the pull, so it can be repeated.
        SharedPreferencesUtil.getInstance(main).saveInfo("token_key", "expired");
        SmartRefreshLayout refresh = main.findViewById(R.id.frag_mine_smartRefreshLayout);
        assertTrue(refresh.autoRefresh());
        // Polls until a new refresh can start, which happens only after the refused one has been
        // stopped.
        waitFor(refresh::autoRefresh);
        assertEquals(LoginWxActivity.class.getName(), shadowOf(main.getApplication()).getNextStartedActivity().getComponent().getClassName());

        SharedPreferencesUtil.getInstance(main).remove("token_key");
        EventBus.getDefault().post(new LogoutEvent());
        // No waitFor is needed: the event resets the views during the post call.
        assertEquals("未登录", text(main, R.id.frag_mine_name_tv));
        assertEquals("--", text(main, R.id.frag_mine_account_money_tv));
        assertEquals(View.VISIBLE, main.findViewById(R.id.frag_mine_login_tv).getVisibility());
    }

    @Test
    public void incomeDetailShowsTodayYesterdayAndTheLedger() {
        login(ZHANG);
        MainActivity main = mine().get();
        AccountDetailActivity detail = open(main.findViewById(R.id.frag_mine_today_earn_detail_ll), AccountDetailActivity.class);
        // Four rows: three rewards and one withdrawal.
        waitFor(() -> count(detail, R.id.account_detail_recycler) == 4);
        waitFor(() -> text(detail, R.id.account_detail_yesterday_tv).equals("1.00"));
        assertEquals("1.00", text(detail, R.id.account_detail_today_tv));

        RecyclerView list = detail.findViewById(R.id.account_detail_recycler);
        assertEquals(asList("邀请好友李四奖励", "邀请好友王五奖励", "完成任务《试玩仙侠手游到10级》奖励", "提现到支付宝"),
                column(list, R.id.item_account_detail_game_title_tv));
        assertEquals(asList("+", "+", "+", "-"), column(list, R.id.item_account_detail_game_flag_tv));
        assertEquals(asList("1.00", "1.00", "5.00", "20.00"), column(list, R.id.item_account_detail_game_money_tv));
        assertEquals(View.GONE, detail.findViewById(R.id.public_empty_parent_rl).getVisibility());
    }

    /** n withdrawals of 1 yuan, asked of the server as the withdraw screen asks them. */
    private void withdrawOnServer(int n) {
        // Logs in on the server directly and posts to the same endpoint the withdraw screen uses.
        String token = server.login(ZHANG);
        for (int i = 0; i < n; i++) post(token, "api/create_wechat_withdrawals", "money", "1");
    }

    /** Loads more after a failed load-more of the list: the page that failed comes. */
    private void retryFailedPage(Activity a, int refreshId, int recyclerId, int all) {
        SmartRefreshLayout more = a.findViewById(refreshId);
        // A full first page holds 15 rows.
        waitFor(() -> count(a, recyclerId) == 15);
        // Makes the load-more fail once, so the next load-more has to ask for page 2 again.
        server.dropNext();
        assertTrue(more.autoLoadMore());
        // Returns once a new load-more has started, which is the retry of page 2.
        waitFor(more::autoLoadMore);
        // all equals 15 plus the rows of page 2, so the retry fetched page 2 and not page 3.
        waitFor(() -> count(a, recyclerId) == all);
    }

    @Test
    public void ledgerAndWithdrawRecordsAskAFailedPageAgain() {
        login(ZHANG);
        // Worked example: 2 withdrawals plus 14 makes 16 records, and 4 ledger rows plus 14 makes
        // 18, so each list needs a second page of 1 or 3 rows.
        withdrawOnServer(14);   // 16 withdrawals, 18 ledger rows: pages of 15
        retryFailedPage(Robolectric.buildActivity(AccountDetailActivity.class).setup().get(),
                R.id.account_detail_smartRefreshLayout, R.id.account_detail_recycler, 18);
        retryFailedPage(Robolectric.buildActivity(WithdrawRecordActivity.class).setup().get(),
                R.id.withdraw_record_smartRefreshLayout, R.id.withdraw_record_recycler, 16);
    }

    @Test
    public void withdrawToAlipayAndWechatLowersTheBalance() {
        login(ZHANG);
        ActivityController<MainActivity> c = mine();
        MainActivity main = c.get();
        WithdrawActivity w = open(main.findViewById(R.id.frag_mine_withdraw_ll), WithdrawActivity.class);
        // The form starts filled with the balance and the user's Alipay account and name.
        assertEquals("35.50", text(w, R.id.withdraw_total_money_tv));
        assertEquals("zhangsan@example.com", text(w, R.id.withdraw_alipay_account_et));
        assertEquals("张三", text(w, R.id.withdraw_name_et));
        // The "all" link copies the whole balance into the amount field.
        click(w, R.id.withdraw_all_tv);
        assertEquals("35.50", text(w, R.id.withdraw_money_et));

        ((EditText) w.findViewById(R.id.withdraw_alipay_account_et)).setText("zs+pay@mail.test");
        ((EditText) w.findViewById(R.id.withdraw_money_et)).setText("5");
        // This first request goes to Alipay with the edited account.
        click(w, R.id.withdraw_confirm_tv);
        waitFor(() -> "提现申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        click(w, R.id.withdraw_weixin_title_ll);
        // Switching to WeChat hides the Alipay account field.
        assertEquals(View.GONE, w.findViewById(R.id.withdraw_alipay_account_et).getVisibility());
        assertEquals("张三", text(w, R.id.withdraw_weixin_name_tv));
        ((EditText) w.findViewById(R.id.withdraw_money_et)).setText("2");
        // Clears the earlier toast with the same text, so the wait below sees the WeChat request's
        // answer and not the Alipay one.
        ShadowToast.reset();
        click(w, R.id.withdraw_confirm_tv);
        waitFor(() -> "提现申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        // The server lists withdrawals newest first: WeChat at 0, then Alipay.
        assertEquals("wechat", server.withdrawals(ZHANG).get(0).getAsJsonObject().get("type").getAsString());
        assertEquals("alipay", server.withdrawals(ZHANG).get(1).getAsJsonObject().get("type").getAsString());
        assertEquals("zs+pay@mail.test", server.withdrawals(ZHANG).get(1).getAsJsonObject().get("alipay").getAsString());

        // Back on Mine, a pull-to-refresh shows the lowered balance.
        ((SmartRefreshLayout) main.findViewById(R.id.frag_mine_smartRefreshLayout)).autoRefresh();
        // 35.50 - 5.00 - 2.00 = 28.50.
        waitFor(() -> text(main, R.id.frag_mine_account_money_tv).equals("28.50"));

        // The title's more opens the records, the new one first and processing.
        WithdrawRecordActivity records = open(w.findViewById(R.id.public_more_ll), WithdrawRecordActivity.class);
        // Four records: the two new ones plus the two seeded.
        waitFor(() -> count(records, R.id.withdraw_record_recycler) == 4);
        RecyclerView list = records.findViewById(R.id.withdraw_record_recycler);
        // Newest first: 2.00 and 5.00 from this test, then the seeded 10.00 and 20.00.
        assertEquals(asList("2.00", "5.00", "10.00", "20.00"), column(list, R.id.item_withdraw_money_tv));
        assertEquals("处理中", text(list.getChildAt(0), R.id.item_withdraw_state_tv));
    }

    @Test
    public void withdrawChecksItsFieldsAndShowsTheServersRefusal() {
        login(ZHANG);
        WithdrawActivity w = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        EditText account = w.findViewById(R.id.withdraw_alipay_account_et);
        EditText name = w.findViewById(R.id.withdraw_name_et);
        EditText money = w.findViewById(R.id.withdraw_money_et);
        account.setText("");
        click(w, R.id.withdraw_confirm_tv);
        // Each empty field stops the request with its own toast, checked in the order account,
        // name, amount.
        assertEquals("请填写真实的支付宝账号", ShadowToast.getTextOfLatestToast());
        account.setText("zs@example.com");
        name.setText("");
        click(w, R.id.withdraw_confirm_tv);
        assertEquals("请填写账号对应的认证姓名", ShadowToast.getTextOfLatestToast());
        name.setText("张三");
        click(w, R.id.withdraw_confirm_tv);
        assertEquals("请填写提现金额", ShadowToast.getTextOfLatestToast());
        click(w, R.id.withdraw_weixin_title_ll);
        // Clears the amount toast, so the assertion below proves the WeChat form shows it again.
        ShadowToast.reset();
        click(w, R.id.withdraw_confirm_tv);
        assertEquals("请填写提现金额", ShadowToast.getTextOfLatestToast());
        // Still the two seeded withdrawals: none of the refused forms reached the server.
        assertEquals(2, server.withdrawals(ZHANG).size());

        // 35.51 is one cent above the 35.50 balance.
        money.setText("35.51");
        click(w, R.id.withdraw_confirm_tv);
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        click(w, R.id.withdraw_alipay_title_ll);
        // 0.5 is below the 1 yuan minimum the server enforces.
        money.setText("0.5");
        click(w, R.id.withdraw_confirm_tv);
        waitFor(() -> "提现金额不能少于1元".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.withdrawals(ZHANG).size());
        // The refused requests left the balance unchanged.
        assertEquals("35.50", server.user(ZHANG).get("balance").getAsString());
    }

    @Test
    public void withdrawRecordsShowStateReasonAndTheEmptyView() {
        login(ZHANG);
        WithdrawRecordActivity records = Robolectric.buildActivity(WithdrawRecordActivity.class).setup().get();
        // The two seeded withdrawals: a refunded WeChat one of 10.00 and a completed Alipay one of
        // 20.00.
        waitFor(() -> count(records, R.id.withdraw_record_recycler) == 2);
        // The total is 20.00, not 30.00, so only the completed withdrawal counts.
        assertEquals("20.00", text(records, R.id.withdraw_record_total_tv));
        RecyclerView list = records.findViewById(R.id.withdraw_record_recycler);
        assertEquals(asList("微信提现", "支付宝zhangsan@example.com"), column(list, R.id.item_withdraw_name_tv));
        assertEquals("微信未实名认证，已退回余额", text(list.getChildAt(0), R.id.item_withdraw_fail_reason_tv));
        assertEquals("已到账", text(list.getChildAt(1), R.id.item_withdraw_state_tv));
        assertEquals("提现成功", text(list.getChildAt(1), R.id.item_withdraw_end_date_tv));
        assertEquals(View.GONE, records.findViewById(R.id.public_empty_parent_rl).getVisibility());

        // This user has no withdrawals, so the list comes back empty.
        login("13800000011");
        WithdrawRecordActivity none = Robolectric.buildActivity(WithdrawRecordActivity.class).setup().get();
        waitFor(() -> none.findViewById(R.id.public_empty_parent_rl).getVisibility() == View.VISIBLE);
        assertEquals("暂无提现记录", text(none, R.id.empty_view_spec_tv));
    }

    @Test
    public void incomeScreenSendsItsRequestAndSwitchesPeriodTabs() throws Exception {
        login(ZHANG);
        MyIncomeActivity income = Robolectric.buildActivity(MyIncomeActivity.class, new Intent()).setup().get();
        // The screen sends its request as soon as it is built; the wait ends once that request is
        // the last one the server has seen.
        waitFor(() -> server.lastRequest() != null && server.lastRequest().getPath().endsWith("api/create_wechat_withdrawals"));
        // The first request asks for today's figures with adtype=0.
        assertEquals("adtype=0", server.lastRequest().getBody().readUtf8());
        // The request left the number of stored withdrawals at two.
        assertEquals(2, server.withdrawals(ZHANG).size());
        assertEquals("今日总收益(元)", text(income, R.id.my_income_sum_tv));

        click(income, R.id.my_income_last_month_rl);
        // clone() keeps the body readable on every poll, because readUtf8 consumes the buffer it
        // reads.
        waitFor(() -> "adtype=3".equals(server.lastRequest().getBody().clone().readUtf8()));
        assertEquals("上月总收益(元)", text(income, R.id.my_income_sum_tv));
        assertEquals("上月任务收益(元)", text(income, R.id.my_income_task_tv));
        assertEquals("上月游戏收益(元)", text(income, R.id.my_income_game_tv));
        assertEquals(View.VISIBLE, income.findViewById(R.id.my_income_last_month_line).getVisibility());
        assertEquals(View.GONE, income.findViewById(R.id.my_income_today_line).getVisibility());
        // The selected tab's label is drawn larger than the unselected one.
        assertTrue(((TextView) income.findViewById(R.id.my_income_last_month_tv)).getTextSize()
                > ((TextView) income.findViewById(R.id.my_income_today_tv)).getTextSize());
    }
}
