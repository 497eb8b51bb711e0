/*
 * Drives the launch flow and the main screen through Robolectric against the shared test server.
 * Each test builds a fully set up StartActivity or MainActivity. It steers the run by setting the
 * server's version, dropping its next request or clicking views. Start tests then read the popup,
 * dialog or next started activity from Robolectric's shadows. The agreement test builds three
 * starts in a row and relies on the choice made in the second being stored, so its steps must stay
 * in that order.
 */
package com.velrilia.cyvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velrilia.cyvalio.activity.MainActivity;
import com.velrilia.cyvalio.activity.StartActivity;
import com.velrilia.cyvalio.fragment.GaoFuYeFragment;
import com.velrilia.cyvalio.fragment.HomeFragment_new;
import com.velrilia.cyvalio.fragment.MineFragment;
import com.velrilia.cyvalio.widget.bottombar.BottomBarLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** version check, agreement, main tabs and exit. */
public class StartTest extends AppTest {

    /**
     * Builds, creates, starts and resumes a fresh StartActivity on each call. Stored app state,
     * such as the agreement choice, carries over between calls within one test, as
     * agreementCancelFinishesAndOkIsRemembered shows.
     */
    private StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    /**
     * Returns the application's latest popup once it is showing. The wait ends only on a showing
     * popup, so the caller never gets one that is already closed.
     */
    private PopupWindow agreementPop(StartActivity activity) {
        // the popup of this start, not one an earlier start dismissed
        waitFor(() -> shadowOf(activity.getApplication()).getLatestPopupWindow() != null
                && shadowOf(activity.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(activity.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void newerServerVersionShowsTheUpdateDialog() {
        // The server offers version 2.2.0, which the dialog title must echo as V2.2.0. The update
        // dialog comes up instead of the agreement, so no popup exists.
        server.setVersion(181, "2.2.0");
        StartActivity activity = start();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本 V2.2.0", ((TextView) dialog.findViewById(R.id.dialog_update_title_tv)).getText().toString());
        assertNull(shadowOf(activity.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void aNetworkFailureStillMovesOnToMainThroughTheAgreement() {
        // The version request fails, yet launch must still reach the agreement popup.
        server.dropNext();
        StartActivity activity = start();
        // Runs everything the main looper has queued for the next eight seconds of virtual time
        // before the popup is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        agreementPop(activity).getContentView().findViewById(R.id.pop_agreement_ok_tv).performClick();
        // Accepting finishes the start screen and launches MainActivity.
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void agreementCancelFinishesAndOkIsRemembered() {
        StartActivity first = start();
        agreementPop(first).getContentView().findViewById(R.id.pop_agreement_cancel_tv).performClick();
        assertTrue(first.isFinishing());
        // Cancel finishes the screen without starting anything.
        assertNull(shadowOf(first).getNextStartedActivity());

        StartActivity second = start();
        PopupWindow pop = agreementPop(second);
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.pop_agreement_ok_tv).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());

        // The second start's acceptance was kept, so the third goes straight to MainActivity. The
        // latest popup is still the second start's, so no new agreement was shown.
        StartActivity third = start();
        waitFor(third::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(third).getNextStartedActivity().getComponent().getClassName());
        assertSame(pop, shadowOf(third.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void mainTabsShowTheirFragmentsAndBackTwiceExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomBarLayout bar = main.findViewById(R.id.bottomBar);
        // Bottom-bar child i must show the fragment class at index i, so child 2 is the Mine tab.
        Class<?>[] tabs = {HomeFragment_new.class, GaoFuYeFragment.class, MineFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            bar.getChildAt(i).performClick();
            // The condition holds at once, so this serves only as a single pass of waitFor before
            // fragment visibility is read.
            waitFor(() -> true);
            Fragment shown = null;
            // If several fragments are visible, the last one in the manager's list wins, and that
            // is the one checked.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) shown = f;
            }
            assertNotNull(shown);
            assertEquals(tabs[i], shown.getClass());
        }

        // The first back press only shows the exit hint toast and keeps the activity alive; the
        // second press finishes it.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
