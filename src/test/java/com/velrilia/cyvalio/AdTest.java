/*
 * Robolectric tests of the reward-video sign grid, the earnings detail screen and the coin-to-cash
 * exchange, run against the stub server from AppTest. The helpers open the grid after login and
 * wait for its balance and first slot. They tap a slot and tell a popup from a toast by comparing
 * the latest popup before and after the tap. After watching a video they wait until both the toast
 * and the slot's earned mark appear. Each coin total is checked on screen and in the server's user
 * record. Tests set the last ad time through MyApplication to move past or clear the two-minute
 * cooldown.
 */
package com.velrilia.cyvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velrilia.cyvalio.activity.AdCoinLeftActivity;
import com.velrilia.cyvalio.activity.AdSignActivity;
import com.velrilia.cyvalio.activity.AdTodayEarnActivity;
import com.velrilia.cyvalio.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** reward videos on the sign grid, ad earnings, coins to cash. */
public class AdTest extends AppTest {
    /**
     * Every coin figure asserted below is this account's starting balance plus or minus the
     * amounts earned or spent.
     */
    private static final String PHONE = "13800000010";   // 张三: 18000 coins, 3 ads yesterday

    /**
     * Set by openSign and read by the slot and earned helpers.
     */
    private AdSignActivity sign;

    /** Logs in and opens the sign grid (by the given intent, else directly) once the server answered. */
    private void openSign(Intent intent) {
        // With a null intent the account is logged in here; callers that pass an intent have
        // already logged in before starting the screen that produced it.
        if (intent == null) login(PHONE);
        sign = Robolectric.buildActivity(AdSignActivity.class, intent).setup().get();
        // The balance and the grid rows both come from server replies on other threads, so without
        // this wait slot(0) could still be null.
        waitFor(() -> text(sign, R.id.sign_account_money_tv).equals("18000") && slot(0) != null);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private View slot(int pos) {
        // getChildAt returns only rows that are laid out, so this assumes all slots up to 8 are on
        // screen.
        return ((RecyclerView) sign.findViewById(R.id.sign_recycler)).getChildAt(pos);
    }

    private boolean earned(int pos) {
        // A visible earned layout is the only sign of a credited slot used by these tests.
        return slot(pos).findViewById(R.id.item_ad_sign_had_earn_ll).getVisibility() == View.VISIBLE;
    }

    /** Taps a slot; returns its popup, or null when a toast answered instead. */
    private PopupWindow tap(int pos) {
        // Robolectric keeps returning the last popup ever shown, so a new popup can be detected
        // only by a change of identity.
        PopupWindow before = shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
        // Clears old toasts so that callers reading the latest toast see only what this tap
        // produced.
        ShadowToast.reset();
        slot(pos).performClick();
        PopupWindow pop = shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
        return pop == before ? null : pop;
    }

    /** Watches the video of the slot's popup to its end, then waits for the grid to mark it. */
    private void watch(PopupWindow pop, int pos) {
        // The credit arrives asynchronously, so the wait needs both the toast and the earned mark.
        pop.getContentView().findViewById(R.id.pop_ad_watch_ll).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && earned(pos));
    }

    @Test
    public void homeAdEntryWatchesVideoAndCreditsSlot() {
        login(PHONE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // clickStarts returns the intent that the home entry fired, so openSign builds the grid
        // from it and does not log in again.
        openSign(clickStarts(main.findViewById(R.id.frag_home_ad_ll), AdSignActivity.class));
        assertEquals("0", text(sign, R.id.sign_today_earn_tv));

        PopupWindow pop = tap(0);
        assertEquals("50", ((TextView) pop.getContentView().findViewById(R.id.pop_ad_money_small_tv)).getText());
        assertEquals("500", ((TextView) pop.getContentView().findViewById(R.id.pop_ad_money_big_tv)).getText());
        watch(pop, 0);
        // 18000 + 50 from slot 0 = 18050.
        waitFor(() -> text(sign, R.id.sign_account_money_tv).equals("18050"));
        assertEquals("恭喜你，获得50金币~", ShadowToast.getTextOfLatestToast());
        assertEquals("50", text(sign, R.id.sign_today_earn_tv));
        assertEquals(18050, server.user(PHONE).get("gold_coin").getAsInt());
    }

    @Test
    public void signGridChecksCooldownEarnedAndLastSlot() {
        openSign(null);
        // Slot 8 lies ahead of unearned slots, so a toast answers instead of a popup.
        assertNull(tap(8));
        assertEquals("请先赚完前面的~", ShadowToast.getTextOfLatestToast());

        // Opens slot 0's popup and dismisses it with the give-up button, without watching.
        tap(0).getContentView().findViewById(R.id.pop_ad_give_up_tv).performClick();
        watch(tap(0), 0);                           // giving up started no cooldown
        assertNull(tap(1));
        assertEquals("冷却中，冷却时间2分钟，请稍后再来~", ShadowToast.getTextOfLatestToast());

        // Sets the last ad time 2 minutes and 1 ms in the past, just outside the cooldown, so
        // tapping earned slot 0 gives the already-earned toast and not the cooldown one.
        MyApplication.getInstance().setLastAdTime(System.currentTimeMillis() - 2 * 60 * 1000 - 1);
        assertNull(tap(0));
        assertEquals("当前已经赚过~", ShadowToast.getTextOfLatestToast());
        // A time of 0 clears the cooldown entirely before each following tap.
        MyApplication.getInstance().setLastAdTime(0);
        watch(tap(4), 1);                           // a slot tapped ahead pays the one the grid marks
        // Tapping slot 4 credited slot 1: 18000 + 50 + 60 = 18110.
        assertEquals(18000 + 50 + 60, server.user(PHONE).get("gold_coin").getAsInt());
        assertFalse(earned(4));
        // Each of slots 2 to 7 is watched in turn, with the cooldown cleared before every tap.
        for (int i = 2; i < 8; i++) {
            MyApplication.getInstance().setLastAdTime(0);
            watch(tap(i), i);
        }
        MyApplication.getInstance().setLastAdTime(0);
        PopupWindow last = tap(8);                  // the last slot offers the larger figures
        assertEquals("1000", ((TextView) last.getContentView().findViewById(R.id.pop_ad_money_big_tv)).getText());
        watch(last, 8);
        assertEquals("恭喜你，获得1000金币~", ShadowToast.getTextOfLatestToast());
        // Slots 0 and 1 gave 110 and the last gave 1000, so slots 2 to 7 together account for 2060
        // - 110 - 1000 = 950.
        assertEquals(18000 + 2060, server.user(PHONE).get("gold_coin").getAsInt());
    }

    @Test
    public void todayEarnShowsTodayYesterdayAndDetail() {
        openSign(null);
        watch(tap(0), 0);
        waitFor(() -> text(sign, R.id.sign_today_earn_tv).equals("50"));
        AdTodayEarnActivity earn = Robolectric.buildActivity(AdTodayEarnActivity.class,
                clickStarts(sign.findViewById(R.id.sign_today_earn_ll), AdTodayEarnActivity.class)).setup().get();
        RecyclerView list = earn.findViewById(R.id.ad_today_earn_recycler);
        // The row list and the yesterday figure come from separate replies, so the wait covers
        // both.
        waitFor(() -> list.getAdapter().getItemCount() == 4 && !text(earn, R.id.ad_yesterday_earn_money_tv).isEmpty());
        assertEquals("50", text(earn, R.id.ad_today_earn_money_tv));
        // The three older rows, 80 + 60 + 50, add up to the 190 shown for yesterday.
        assertEquals("190", text(earn, R.id.ad_yesterday_earn_money_tv));
        assertEquals(Arrays.asList("50", "80", "60", "50"), column(list, R.id.item_today_earn_money_tv));
        assertEquals(Arrays.asList("收入", "收入", "收入", "收入"), column(list, R.id.item_today_earn_flag_tv));
        assertEquals(View.GONE, earn.findViewById(R.id.public_empty_parent_rl).getVisibility());

        SmartRefreshLayout refresh = earn.findViewById(R.id.ad_today_earn_smartRefreshLayout);
        // The stub server fails only the next request, which is the refresh started below.
        server.dropNext();   // a failed pull says so and ends, so it can be pulled again
        assertTrue(refresh.autoRefresh());
        // autoRefresh returns true only once a refresh can start again, so this returns after the
        // failed pull has ended; as a side effect it starts another pull.
        waitFor(refresh::autoRefresh);
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void coinLeftExchangesPackageOrShowsServerRefusal() {
        openSign(null);
        AdCoinLeftActivity coin = Robolectric.buildActivity(AdCoinLeftActivity.class,
                clickStarts(sign.findViewById(R.id.sign_account_money_ll), AdCoinLeftActivity.class)).setup().get();
        assertEquals("18000", text(coin, R.id.ad_coin_left_num_tv));
        RecyclerView grid = coin.findViewById(R.id.ad_coin_recycler);

        grid.getChildAt(1).performClick();          // 5 元 for 60000: more than held
        assertEquals("60000", text(coin, R.id.ad_coin_use_tv));
        ShadowToast.reset();
        coin.findViewById(R.id.ad_coin_confirm_tv).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
        // A refused exchange leaves the displayed balance unchanged.
        assertEquals("18000", text(coin, R.id.ad_coin_left_num_tv));

        grid.getChildAt(0).performClick();          // 1 元 for 15000
        ShadowToast.reset();
        coin.findViewById(R.id.ad_coin_confirm_tv).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("金币兑换成功", ShadowToast.getTextOfLatestToast());
        // 18000 - 15000 = 3000.
        assertEquals("3000", text(coin, R.id.ad_coin_left_num_tv));
        assertEquals(3000, server.user(PHONE).get("gold_coin").getAsInt());
        assertEquals("36.50", server.user(PHONE).get("balance").getAsString());
    }
}
