/*
 * Runs the app from its launcher intent through the agreement popup into MainActivity, then visits
 * each bottom tab. For every screen, the visible texts go to standard output and a PNG goes to
 * target/screens. Native graphics mode makes drawing produce real pixels. The qualifiers fix the
 * size: 360 dp wide at xhdpi (2x) gives 720 px, and 640 dp tall gives 1280 px, which are the
 * numbers show uses for views never laid out.
 */
package com.velrilia.cyvalio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velrilia.cyvalio.activity.MainActivity;
import com.velrilia.cyvalio.activity.StartActivity;
import com.velrilia.cyvalio.widget.bottombar.BottomBarLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as a user would (README: mvn -B test -Dtest=AppRun): the stub server, then the launcher's
 * StartActivity, the agreement, MainActivity and its three tabs. Prints what each screen shows and saves
 * a PNG of it under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRun extends AppTest {

    @Test
    public void run() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        // The agreement popup can appear after the start screen has set up, so the test waits for
        // it before reading it.
        waitFor(() -> shadowOf(start.getApplication()).getLatestPopupWindow() != null);
        PopupWindow pop = shadowOf(start.getApplication()).getLatestPopupWindow();
        show("1-start-agreement", pop.getContentView());
        pop.getContentView().findViewById(R.id.pop_agreement_ok_tv).performClick();

        // Accepting the agreement starts MainActivity, and its intent is taken from the start
        // screen's shadow so the screen runs as the launcher flow leaves it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        BottomBarLayout bar = main.findViewById(R.id.bottomBar);
        String[] tabs = {"2-main-home", "3-main-articles", "4-main-mine"};
        for (int i = 0; i < tabs.length; i++) {
            // Child i is tab i only while the bar's children are all BottomBarItems in tab order.
            bar.getChildAt(i).performClick();
            waitFor(() -> true);
            // The real sleep gives work on background threads time to finish; the idle after it
            // runs the callbacks they posted before the screenshot.
            Thread.sleep(500);
            waitFor(() -> true);
            show(tabs[i], main.getWindow().getDecorView());
        }
    }

    /** Prints the texts a user sees on the view and saves it as target/screens/NAME.png. */
    static void show(String name, View root) throws Exception {
        // A width of 0 means the view was never laid out, as with popup content that is not
        // attached to a window; it is measured at exactly 720 px wide and at most 1280 px tall.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + name + " ==" + texts);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Fills the bitmap white first, so areas the views leave transparent come out white in the
        // PNG.
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + name + ".png");
        // Creates target/screens on first use; the result is ignored because the folder may
        // already exist.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, StringBuilder texts) {
        // Invisible and gone views are skipped along with their whole subtree, so only what a user
        // sees is listed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines are flattened so each text stays on one output line; empty texts are left
            // out.
            texts.append("\n  ").append(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
