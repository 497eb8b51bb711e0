/*
 * Abstract base of the Robolectric tests. Before each test it resets the shared StubServer and
 * clears process-wide state that earlier tests in the same sandbox may have left: the ButterKnife
 * click flag, the FileProvider root cache and the FileDownloader service binding. It also gives
 * the disk free space. Because the app's requests finish on io threads, tests use waitFor, which
 * keeps the main looper running while it polls, rather than a single idle. The other helpers log
 * in, read list columns, capture started screens and run downloads.
 */
package com.velrilia.cyvalio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.FileDownloader;
import com.velrilia.cyvalio.bdutil.SharedPreferencesUtil;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowStatFs;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;

/**
 * Base of the app's tests: the stub server, fresh for each test, and a wait that lets the main looper run.
 * All run under the native graphics that AppRun starts with, so they share one sandbox and its server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    /**
     * The single StubServer instance, shared by all tests and reset before each one.
     */
    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.get();
        server.reset();
        // The Qiniu SDK would post its upload statistics to its own host.
        com.qiniu.android.collect.Config.isUpload = false;
        // A ButterKnife click turns all its click listeners off until a re-enable it posts runs;
        // one left on the looper when a test ends would keep them off for the tests after it.
        try {
            // The private static flag is set back to true so that a re-enable left queued by a
            // previous test cannot keep clicks disabled.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // FileProvider keeps the roots it read first, with the folders of the test that used it first.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // If a field is missing, every test fails here rather than later in a confusing way.
            throw new IllegalStateException(e);
        }
        // Robolectric's disk reports no free space; downloads that know their size check it.
        ShadowStatFs.registerStats("/", 100000, 100000, 100000);
        // FileDownloader stays bound to the download service an earlier test started.
        FileDownloader.getImpl().unBindService();
    }

    /** Runs the main looper until the condition holds (requests answer on io threads). */
    public static void waitFor(BooleanSupplier condition) {
        // The 10-second deadline is in wall-clock time, since the condition usually waits on io
        // threads and not on the looper's clock.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Runs the main-looper tasks posted so far; the 10 ms sleep gives io threads time to
            // post more.
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        // A last idle runs tasks posted by the change that satisfied the condition, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The value once it stayed the same for 300 ms while the main looper ran. */
    public static <T> T settled(Supplier<T> read) {
        // Reads, keeps the looper running for 300 ms, and reads again, repeating until two reads
        // match; a request made during the window starts another round.
        T seen;
        do {
            seen = read.get();
            long end = System.currentTimeMillis() + 300;
            waitFor(() -> System.currentTimeMillis() > end);
        } while (!Objects.equals(seen, read.get()));
        return seen;
    }

    /** A form post as the account with this token makes it, outside the app; gives the reply's body. */
    protected String post(String token, String path, String... kv) {
        FormBody.Builder form = new FormBody.Builder();
        // Arguments are key, value pairs; an odd count makes kv[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        // The reply is closed by try-with-resources after its body has been read.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.url() + path)
                .header("Authorization", "bearer " + token).post(form.build()).build()).execute()) {
            return r.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs the user in the way the login screens leave it: token_key and account_info in the prefs. */
    protected void login(String phone) {
        // Writes the same two preference keys that the login screens write, so screens started
        // afterwards find a logged-in user.
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(MyApplication.getInstance());
        sp.saveInfo("token_key", server.login(phone));
        sp.saveInfo("account_info", server.user(phone).toString());
    }

    /** The text of the view with this id in each row of the list, all rows laid out. */
    public static List<String> column(RecyclerView list, int id) {
        // An exact height of 20000 px makes the RecyclerView lay out every row, not only those
        // that fit on a real screen.
        int tall = View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), tall);
        list.layout(0, 0, 1080, 20000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row must contain a TextView with this id, or the call throws.
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Clicks the view and gives the intent that starts the screen, at once or once requests answer. */
    public static Intent clickStarts(View view, Class<?> screen) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Clears earlier starts so that only the ones caused by this click are searched.
        app.clearNextStartedActivities();
        view.performClick();
        // A one-element array lets the lambda store the match.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Drains the started-activity queue, skipping intents with no component or another
            // class, until the wanted screen turns up.
            for (Intent i; found[0] == null && (i = app.getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Runs a FileDownloader download until done: the download service starts when the app asks for it (as the
     * system would) and the clock moves on for the callbacks it posts with a delay.
     */
    public static void download(BooleanSupplier done) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitFor(() -> {
            // Each poll takes at most one started-service intent and runs it.
            Intent service = app.getNextStartedService();
            if (service != null) {
                // the service the manifest declares for the intent, as the system would resolve it
                String name = RuntimeEnvironment.getApplication().getPackageManager().resolveService(service, 0).serviceInfo.name;
                try {
                    // Creates the resolved service class and delivers the intent with flags 0 and
                    // start id 1, as the system would.
                    Robolectric.buildService(Class.forName(name).asSubclass(Service.class), service).create().startCommand(0, 1);
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            // idleFor moves the looper clock forward 10 ms, so callbacks posted with a delay also
            // run, which a plain idle would not do.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return done.getAsBoolean();
        });
    }
}
